/*
 * Called by a VideoPlayer once its init() has finished setup.
 */
package com.norreto.sos.core.android.view.videoview;

public interface OnInitVideoViewListener {
    void onInit();
}
