package com.norreto.sos.core.model;

/** The user's payments. */
public class UserPayment {
    /** Credits left for one service. */
    public static class ServiceCredit {
        public int credits;
    }
}
