package com.norreto.sos.core.model;

import com.norreto.sos.core.model.ticket.Ticket;

import java.util.List;
import java.util.Map;

public class User {
    public int id;
    public String email;
    public String url;
    public String firstname;
    public String lastname;
    public int extra_analysis;
    public Map<String, String> datos_perfil;
    public boolean premium;
    public boolean tutor;
    public List<Ticket> historial_de_tickets;
    public Map<String, Map<String, List<CertificateFile>>> certificates;
    public Map<String, UserPayment.ServiceCredit> services_credits;
    public PremiumAnalysis premium_analysis;

    /** What the user's premium plan allows for analyses. */
    public static class PremiumAnalysis {
        public boolean allow_new_analysis;
    }

    public static User get(AuthCookie authCookie) {
        return authCookie == null ? null : authCookie.user;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isTutor() {
        return tutor;
    }

    /** The ticket of the history with the latest time, or null without history. */
    public Ticket getLastRecentlyTicket() {
        Ticket last = null;
        if (historial_de_tickets != null) {
            for (Ticket ticket : historial_de_tickets) {
                if (last == null || ticket.timestampSec >= last.timestampSec) {
                    last = ticket;
                }
            }
        }
        return last;
    }

    /** The user's lesson proof ticket ("silabus") for the lesson, null when there is none. */
    public Ticket getTicketSilabus(int lessonId) {
        if (historial_de_tickets != null) {
            for (Ticket ticket : historial_de_tickets) {
                if ("silabus".equalsIgnoreCase(ticket.ticket_type) && ticket.id_leccion == lessonId) {
                    return ticket;
                }
            }
        }
        return null;
    }
}
