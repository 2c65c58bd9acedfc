package com.norreto.sos.core.model.ticket.conocete;

/**
 * A file of a natal chart ticket, shown as an attachment row.
 */
public class ChartFile {
    public String nombre;
    public String imageUrl;
}
