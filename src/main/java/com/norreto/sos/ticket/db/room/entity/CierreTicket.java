package com.norreto.sos.ticket.db.room.entity;

import com.norreto.sos.core.model.ticket.Ticket;

import app.support.core.media.model.VideoData;
import app.support.core.media.model.VideoFile;

/** A ticket closure waiting for or done with its upload: one row of cierre_ticket. */
public class CierreTicket {
  public long id;
  public int clientId;
  public Ticket ticket;
  public String diagnostico;
  public String comentarios;
  public String recomendaciones;
  public long startTimestampSec;
  public long endTimestampSec;
  public int estadoSubida;
  public int currentProgress;
  public String error;
  public int reintentos;
  public VideoData videoLocal;
  public VideoFile videoSubir;
  public String resultado;
}
