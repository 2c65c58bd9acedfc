package com.norreto.sos.ticket.service;

public class SubirAnalisisService {
    /**
     * The screen its notifications open; set by the application at every start.
     */
    public static Class<?> mainActivityClass;
}
