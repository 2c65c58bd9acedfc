package com.norreto.sos.core.android.db.room.entity;

public class ResultadoBusquedaEntity {
}
