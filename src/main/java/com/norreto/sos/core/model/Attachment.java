package com.norreto.sos.core.model;

/**
 * A file attached to a lesson.
 */
public class Attachment {
}
