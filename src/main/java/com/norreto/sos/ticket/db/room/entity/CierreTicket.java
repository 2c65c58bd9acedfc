package com.norreto.sos.ticket.db.room.entity;

/**
 * A ticket closure queued for upload (table cierre_ticket).
 */
public class CierreTicket {
    public int estadoSubida;
    public String error;
}
