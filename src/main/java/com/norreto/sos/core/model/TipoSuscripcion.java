package com.norreto.sos.core.model;

import java.io.Serializable;

/**
 * A subscription plan.
 */
public class TipoSuscripcion implements Serializable {
    public String codigo;
}
