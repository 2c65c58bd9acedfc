/*
 * Re-exports view ids from the app's R.id as int constants in a library package. Each field holds
 * the R.id value of the same name, so a view id renamed or removed in the app's layouts breaks
 * compilation here.
 */
package lib.app.res;

import com.jalsavex.golf.R;

public final class ViewIds {
    public static final int act_leccion_vimeoWebView = R.id.act_leccion_vimeoWebView;
    public static final int act_leccion_contenedorVideo = R.id.act_leccion_contenedorVideo;
    public static final int progressBar = R.id.progressBar;
    public static final int act_leccion_lyError = R.id.act_leccion_lyError;
    public static final int act_leccion_tvErrorInfo = R.id.act_leccion_tvErrorInfo;
    public static final int act_leccion_btErrorReintentar = R.id.act_leccion_btErrorReintentar;
    public static final int act_leccion_lyProof = R.id.act_leccion_lyProof;
    /**
     * The five estrella ids are five separate constants with no array, so code that walks them in
     * order must list all five itself.
     */
    public static final int act_leccion_proof_estrella1 = R.id.act_leccion_proof_estrella1;
    public static final int act_leccion_proof_estrella2 = R.id.act_leccion_proof_estrella2;
    public static final int act_leccion_proof_estrella3 = R.id.act_leccion_proof_estrella3;
    public static final int act_leccion_proof_estrella4 = R.id.act_leccion_proof_estrella4;
    public static final int act_leccion_proof_estrella5 = R.id.act_leccion_proof_estrella5;
    public static final int act_leccion_proof_ivCheck = R.id.act_leccion_proof_ivCheck;
    public static final int act_leccion_proof_lyEstrellas = R.id.act_leccion_proof_lyEstrellas;
    public static final int act_leccion_proof_txEstado = R.id.act_leccion_proof_txEstado;
    public static final int act_leccion_proof_txTitulo = R.id.act_leccion_proof_txTitulo;
    public static final int act_leccion_subir_imgVideoReview = R.id.act_leccion_subir_imgVideoReview;
    public static final int act_leccion_subir_pbProgreso = R.id.act_leccion_subir_pbProgreso;
    /**
     * From here on the ids drop the act_leccion prefix. txComentarios, difficultyTV,
     * iconAttachments and iconLessonType keep short names, and the rest are item view ids. Each
     * still maps to the R.id of its own name.
     */
    public static final int txComentarios = R.id.txComentarios;
    public static final int difficultyTV = R.id.difficultyTV;
    public static final int iconAttachments = R.id.iconAttachments;
    public static final int iconLessonType = R.id.iconLessonType;
    public static final int leccion_compat_item_view = R.id.leccion_compat_item_view;
    /**
     * The two list_item_expandable_media_child ids follow a different naming group than the
     * list_item_leccion ids below, though all are plain R.id values.
     */
    public static final int list_item_expandable_media_child_candado = R.id.list_item_expandable_media_child_candado;
    public static final int list_item_expandable_media_child_image = R.id.list_item_expandable_media_child_image;
    public static final int list_item_leccionCL = R.id.list_item_leccionCL;
    public static final int list_item_leccion_avatarIV = R.id.list_item_leccion_avatarIV;
    public static final int list_item_leccion_iconNew = R.id.list_item_leccion_iconNew;
    public static final int list_item_leccion_iconProof = R.id.list_item_leccion_iconProof;
    public static final int list_item_leccion_iconViewed = R.id.list_item_leccion_iconViewed;
    public static final int list_item_leccion_txTitulo = R.id.list_item_leccion_txTitulo;
}
