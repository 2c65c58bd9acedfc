/*
 * Response model whose error field holds the failure message, if any.
 */
package com.norreto.sos.core.webservices.responsemodel;

public class CloseIssue {
    public String error;
}
