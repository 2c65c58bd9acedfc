package com.norreto.sos.core.model;

public class User {
    public String firstname;
    public String email;
}
