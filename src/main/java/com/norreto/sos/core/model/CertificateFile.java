package com.norreto.sos.core.model;

/** A certificate the user holds. */
public class CertificateFile {
    public String url;
}
