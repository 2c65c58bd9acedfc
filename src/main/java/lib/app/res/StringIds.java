/*
 * Re-exports three app string ids, the leccion_error_video messages, as library constants.
 */
package lib.app.res;

import com.jalsavex.golf.R;

public final class StringIds {
    public static final int leccion_error_video_incorrecto = R.string.leccion_error_video_incorrecto;
    public static final int leccion_error_video_conexion = R.string.leccion_error_video_conexion;
    public static final int leccion_error_video_desconocido = R.string.leccion_error_video_desconocido;
}
