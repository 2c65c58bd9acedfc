package com.norreto.sos.core.android.db.room.entity;

/** One search hit: an analysis of the catalogue. */
public class ResultadoBusquedaEntity {
    public int id;
    public String title;
    public String type;
}
