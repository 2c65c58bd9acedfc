/*
 * Response model holding only whether the backend call succeeded.
 */
package com.norreto.sos.core.webservices.responsemodel;

public class ResultadoSuccess {
    public boolean success;
}
