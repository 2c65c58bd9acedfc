package com.norreto.sos.core.webservices.responsemodel;

/** The backend's answer to a charge: whether it was paid, else why not. */
public class ChargeUser {
    public boolean paid;
    public String error;
}
