/*
 * Re-exports view ids from the app's generated R class under the same names, so code in the app
 * package reads them from ViewIds instead of importing R. Each constant holds exactly the value of
 * the matching R.id field, and a view id missing from R stops the build here. The class holds no
 * state and cannot be instantiated.
 */
package app;

import com.jalsavex.golf.R;

public final class ViewIds {
    public static final int recomendacionesRecyclerView = R.id.recomendacionesRecyclerView;
    public static final int toolbar = R.id.toolbar;
    /**
     * Ids prefixed act_tarjeta_ are distinct from the unprefixed ids of similar name, such as
     * act_tarjeta_loadingLY and loadingLY below; looking up one in a layout that only has the
     * other gets null from findViewById.
     */
    public static final int act_tarjeta_scrollView = R.id.act_tarjeta_scrollView;
    /**
     * The product ids from productCV to productAmountTV form one group by name, yet each maps to
     * its own R.id value, so renaming a view in its layout breaks the build here until the
     * right-hand side is renamed too.
     */
    public static final int productCV = R.id.productCV;
    public static final int productClickableLY = R.id.productClickableLY;
    public static final int productThumbnailIV = R.id.productThumbnailIV;
    public static final int productThumbnailDetailTV = R.id.productThumbnailDetailTV;
    public static final int productTitleTV = R.id.productTitleTV;
    public static final int productTitle2TV = R.id.productTitle2TV;
    public static final int productSubtitleTV = R.id.productSubtitleTV;
    public static final int productAmountTV = R.id.productAmountTV;
    public static final int lyTarjeta = R.id.lyTarjeta;
    public static final int act_tarjeta_txNumero = R.id.act_tarjeta_txNumero;
    public static final int act_tarjeta_txNombre = R.id.act_tarjeta_txNombre;
    public static final int act_tarjeta_txMonth = R.id.act_tarjeta_txMonth;
    public static final int act_tarjeta_spMonth = R.id.act_tarjeta_spMonth;
    public static final int act_tarjeta_txYear = R.id.act_tarjeta_txYear;
    public static final int act_tarjeta_spYear = R.id.act_tarjeta_spYear;
    public static final int act_tarjeta_txCvc = R.id.act_tarjeta_txCvc;
    public static final int imgCvc = R.id.imgCvc;
    public static final int act_tarjeta_lyInfo = R.id.act_tarjeta_lyInfo;
    public static final int lyCodigoPromocional = R.id.lyCodigoPromocional;
    public static final int expansionHeader = R.id.expansionHeader;
    public static final int headerIndicator = R.id.headerIndicator;
    public static final int expansionLayout = R.id.expansionLayout;
    public static final int codigoTIL = R.id.codigoTIL;
    public static final int act_tarjeta_txCodigo = R.id.act_tarjeta_txCodigo;
    public static final int act_tarjeta_btCodigo = R.id.act_tarjeta_btCodigo;
    public static final int act_tarjeta_ivCodigoOk = R.id.act_tarjeta_ivCodigoOk;
    public static final int firstCodeBarrier = R.id.firstCodeBarrier;
    public static final int codigoDosTIL = R.id.codigoDosTIL;
    public static final int act_tarjeta_txCodigoDos = R.id.act_tarjeta_txCodigoDos;
    public static final int secondCodeBarrier = R.id.secondCodeBarrier;
    /**
     * Three loading ids follow; the same trio repeats with the act_tarjeta_ prefix and again as
     * lyLoading, txLoading and pbLoading, and every one of these nine names has an id of its own.
     */
    public static final int loadingLY = R.id.loadingLY;
    public static final int loadingTV = R.id.loadingTV;
    public static final int loadingPB = R.id.loadingPB;
    public static final int act_tarjeta_loadingLY = R.id.act_tarjeta_loadingLY;
    public static final int act_tarjeta_loadingTV = R.id.act_tarjeta_loadingTV;
    public static final int act_tarjeta_loadingPB = R.id.act_tarjeta_loadingPB;
    public static final int swipeTarjeta = R.id.swipeTarjeta;
    public static final int act_metodo_pago_tvTitulo = R.id.act_metodo_pago_tvTitulo;
    public static final int act_conf_txNumeroTarjeta = R.id.act_conf_txNumeroTarjeta;
    public static final int act_conf_txMonth = R.id.act_conf_txMonth;
    public static final int act_conf_txYear = R.id.act_conf_txYear;
    public static final int act_conf_imgTarjeta = R.id.act_conf_imgTarjeta;
    public static final int act_conf_btCambiarPago = R.id.act_conf_btCambiarPago;
    public static final int act_leccion_cupolia_lyHistorial = R.id.act_leccion_cupolia_lyHistorial;
    public static final int paymentsContainerLY = R.id.paymentsContainerLY;
    public static final int paymentsRV = R.id.paymentsRV;
    /**
     * fragment_container here is an int id from R.id, a different thing from the fragmentContainer
     * field of ContainerFrameBinding, which holds the view itself.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int scrollView = R.id.scrollView;
    public static final int lyCabecera = R.id.lyCabecera;
    public static final int act_login_imgFondo = R.id.act_login_imgFondo;
    public static final int imageView2 = R.id.imageView2;
    public static final int titleTV = R.id.titleTV;
    public static final int btGoogle = R.id.btGoogle;
    public static final int tvSeparator = R.id.tvSeparator;
    public static final int emailInputLayout = R.id.emailInputLayout;
    public static final int txEmail = R.id.txEmail;
    public static final int btSiguiente = R.id.btSiguiente;
    public static final int lyPoliticaPrivacidad = R.id.lyPoliticaPrivacidad;
    public static final int tvPoliticaPrivacidadError = R.id.tvPoliticaPrivacidadError;
    public static final int chPoliticaPrivacidad = R.id.chPoliticaPrivacidad;
    public static final int tvPoliticaPrivacidadLink = R.id.tvPoliticaPrivacidadLink;
    public static final int lyLoading = R.id.lyLoading;
    public static final int txLoading = R.id.txLoading;
    public static final int pbLoading = R.id.pbLoading;
    public static final int master_container = R.id.master_container;
    public static final int detail_container = R.id.detail_container;

    /**
     * Private constructor: the class only carries static ids, so no instance is ever made.
     */
    private ViewIds() {
    }
}
