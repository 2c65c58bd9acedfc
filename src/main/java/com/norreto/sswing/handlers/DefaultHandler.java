package com.norreto.sswing.handlers;

/**
 * The handler used where the app sets no other, kept in the configuration.
 */
public class DefaultHandler {
}
