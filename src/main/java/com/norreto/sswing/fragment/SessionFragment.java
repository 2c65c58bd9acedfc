/*
 * Creates session fragments from a Bundle of arguments; newInstance puts its flag under
 * by_invalid_cookie_response.
 */
package com.norreto.sswing.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The session screen; byInvalidCookieResponse tells that the server ended the session.
 */
public class SessionFragment extends Fragment {
    public static SessionFragment newInstance(boolean byInvalidCookieResponse) {
        Bundle args = new Bundle();
        args.putBoolean("by_invalid_cookie_response", byInvalidCookieResponse);
        return fromBundle(args);
    }

    /**
     * Accepts any bundle as the fragment's arguments, so a caller holding saved arguments can
     * recreate the fragment without newInstance.
     */
    public static SessionFragment fromBundle(Bundle bundle) {
        SessionFragment fragment = new SessionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
