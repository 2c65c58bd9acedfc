package app.support.core.media.model;

/** A local video of a ticket closure, stored as JSON in cierre_ticket.videoLocal. */
public class VideoData {
}
