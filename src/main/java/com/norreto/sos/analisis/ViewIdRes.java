package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class ViewIdRes {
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

    private ViewIdRes() {
    }
}
