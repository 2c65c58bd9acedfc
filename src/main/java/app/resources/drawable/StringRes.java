/*
 * Republishes string ids from R under this package: the dialog_login texts, cancelar, and two
 * error ids.
 */
package app.resources.drawable;

import com.jalsavex.golf.R;

/**
 * String resource identifiers.
 */
public final class StringRes {
    public static final int dialog_login_title = R.string.dialog_login_title;
    public static final int dialog_login_msg = R.string.dialog_login_msg;
    public static final int dialog_login_button_ok = R.string.dialog_login_button_ok;
    public static final int cancelar = R.string.cancelar;
    /**
     * These two names are texts that getErrorMessage in AppComponent can resolve when they are
     * passed as error strings.
     */
    public static final int error_conexion = R.string.error_conexion;
    public static final int error_servidor = R.string.error_servidor;
}
