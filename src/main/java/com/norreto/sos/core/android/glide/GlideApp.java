package com.norreto.sos.core.android.glide;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The app's entry to Glide: image requests tied to a view's lifecycle. */
public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
