package com.norreto.sos.core.model.ticket;

public class Ticket {
    public int id_ticket;
    public String issue_id;
    public String diagnostico;
    public String support_channel;

    public String getDiagnostico() {
        return diagnostico;
    }

    public String getSupportChannel() {
        return support_channel;
    }
}
