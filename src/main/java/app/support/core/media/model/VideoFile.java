package app.support.core.media.model;

/** A video file to upload for a ticket closure, stored as JSON in cierre_ticket.videoSubir. */
public class VideoFile {
}
