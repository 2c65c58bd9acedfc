package com.norreto.sos.ticket.service;

public class SubirTicketSilabusService {
    /**
     * The screen its notifications open; set by the application at every start.
     */
    public static Class<?> mainActivityClass;
}
