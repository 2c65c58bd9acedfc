/*
 * Aliases the app's view ids for the analysis module, so that its code reads them from one class.
 * Each field equals the R.id constant of the same name, and the class can't be instantiated.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class ViewIdRes {
    /**
     * Ids of the list row views: the item and frame layouts, the list_video_item texts and image,
     * the swipe and delete areas, the options button, and the uploading layout with its progress
     * bar and text.
     */
    public static final int itemLayout = R.id.itemLayout;
    public static final int marcoLayout = R.id.marcoLayout;
    public static final int list_video_item_txTitulo = R.id.list_video_item_txTitulo;
    public static final int list_video_item_txNuevo = R.id.list_video_item_txNuevo;
    public static final int list_video_item_txTime = R.id.list_video_item_txTime;
    public static final int swipe_layout = R.id.swipe_layout;
    public static final int deleteLY = R.id.deleteLY;
    public static final int optionsIB = R.id.optionsIB;
    public static final int list_video_imageView = R.id.list_video_imageView;
    public static final int clientNameTV = R.id.clientNameTV;
    public static final int swipeRightLY = R.id.swipeRightLY;
    public static final int previewLY = R.id.previewLY;
    public static final int passwordLY = R.id.passwordLY;
    public static final int uploadingLY = R.id.uploadingLY;
    public static final int progressBar = R.id.progressBar;
    public static final int progressTV = R.id.progressTV;
    /**
     * Ids of the screen parts: the toolbar and the containers for the master pane, the video, the
     * content, the lesson pager and the chat.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int masterContainer = R.id.masterContainer;
    public static final int act_video_txTitulo = R.id.act_video_txTitulo;
    public static final int act_video_txComentarios = R.id.act_video_txComentarios;
    public static final int videoContainer = R.id.videoContainer;
    public static final int lyContenido = R.id.lyContenido;
    public static final int act_video_lyTareasDudas = R.id.act_video_lyTareasDudas;
    public static final int lessonViewPager = R.id.lessonViewPager;
    public static final int chatContainer = R.id.chatContainer;
    /**
     * The share entry of the menu, followed by the lyTextHistorial containers and the loading
     * views.
     */
    public static final int menu_item_share_custom = R.id.menu_item_share_custom;
    public static final int lyTextHistorial = R.id.lyTextHistorial;
    public static final int lyTextHistorialSilabus = R.id.lyTextHistorialSilabus;
    public static final int loading_text = R.id.loading_text;
    public static final int act_login_pbLoading = R.id.act_login_pbLoading;
    /**
     * Title, comments and historial views, the client historial, the layout guideline and
     * separator, and the dianosticoET and puntosTrabajarET inputs with their containers.
     */
    public static final int tituloTV = R.id.tituloTV;
    public static final int comentariosTV = R.id.comentariosTV;
    public static final int recomendacionesContainer = R.id.recomendacionesContainer;
    public static final int historialTV = R.id.historialTV;
    public static final int clientHistorial = R.id.clientHistorial;
    public static final int guideline = R.id.guideline;
    public static final int separator = R.id.separator;
    public static final int diagnosticoPuntosContainer = R.id.diagnosticoPuntosContainer;
    public static final int dianosticoET = R.id.dianosticoET;
    public static final int puntosTrabajarET = R.id.puntosTrabajarET;
    public static final int recomendarLeccionesContainer = R.id.recomendarLeccionesContainer;
    /**
     * The recycler that CierresTicketsActivity fills with closures.
     */
    public static final int cierresRecyclerView = R.id.cierresRecyclerView;

    private ViewIdRes() {
    }
}
