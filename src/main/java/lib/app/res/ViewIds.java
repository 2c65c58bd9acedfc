package lib.app.res;

import com.jalsavex.golf.R;

public final class ViewIds {
    public static final int act_leccion_vimeoWebView = R.id.act_leccion_vimeoWebView;
    public static final int act_leccion_contenedorVideo = R.id.act_leccion_contenedorVideo;
    public static final int progressBar = R.id.progressBar;
    public static final int act_leccion_lyError = R.id.act_leccion_lyError;
    public static final int act_leccion_tvErrorInfo = R.id.act_leccion_tvErrorInfo;
    public static final int act_leccion_btErrorReintentar = R.id.act_leccion_btErrorReintentar;
}
