package com.norreto.sos.core.model.ticket;

/**
 * A ticket: a swing video sent for review by a tutor, as the server describes it.
 */
public class Ticket {
    public int id_ticket;
    public String issue_id;
    public String diagnostico;
    public String support_channel;
    public String ticket_type;
    public String state;
    /** The lesson a "silabus" (lesson proof) ticket belongs to. */
    public int id_leccion;
    public String comentarios;
    public String thumbnail_url;

    public String getDiagnostico() {
        return diagnostico;
    }

    public String getSupportChannel() {
        return support_channel;
    }

    public boolean isStandBy() {
        return "standby".equalsIgnoreCase(state);
    }

    public boolean isFail() {
        return "fail".equalsIgnoreCase(state);
    }

    public boolean completed() {
        return "completed".equalsIgnoreCase(state);
    }

    public String getComentarios() {
        return comentarios;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }
}
