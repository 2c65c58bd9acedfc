package com.norreto.sos.core.model.ticket.conocete;

import java.io.Serializable;

/**
 * A file of a natal chart ticket, shown as an attachment row.
 */
public class ChartFile implements Serializable {
    public String nombre;
    public String imageUrl;
}
