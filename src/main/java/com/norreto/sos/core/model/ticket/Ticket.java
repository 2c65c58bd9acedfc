package com.norreto.sos.core.model.ticket;

import com.norreto.sos.core.model.Reproducible;

import java.io.Serializable;
import java.util.List;

/**
 * A ticket: a swing video sent for review by a tutor, as the server describes it.
 */
public class Ticket implements Serializable {
    public int id_ticket;
    public String issue_id;
    public String diagnostico;
    public String support_channel;
    public String ticket_type;
    public String state;
    /** The lesson a "silabus" (lesson proof) ticket belongs to. */
    public int id_leccion;
    public String comentarios;
    public String thumbnail_url;
    public String title;
    public boolean user_viewed;
    public long timestampSec;
    public Long video_review_timestamp_sec;
    public long appointment_date;
    public List<Thumbnail> thumbnails;
    public String credit;
    public String recomendaciones;
    public String share_link;
    public String share_link_message;
    public boolean requires_premium;
    public Reproducible video;
    public Reproducible video_review;

    public static class Thumbnail implements Serializable {
        public int width;
        public String link;
    }

    public String getDiagnostico() {
        return diagnostico;
    }

    public String getSupportChannel() {
        return support_channel;
    }

    public boolean isStandBy() {
        return "standby".equalsIgnoreCase(state);
    }

    public boolean isFail() {
        return "fail".equalsIgnoreCase(state);
    }

    public boolean completed() {
        return "completed".equalsIgnoreCase(state);
    }

    public String getComentarios() {
        return comentarios;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }

    public boolean isWaitingAppointmentConfirmation() {
        return "waiting_appointment_confirmation".equalsIgnoreCase(state);
    }

    public boolean isAppointmentScheduled() {
        return "appointment_scheduled".equalsIgnoreCase(state);
    }

    public boolean isProcessingComposition() {
        return "processing_composition".equalsIgnoreCase(state);
    }

    public String getTitle() {
        return title;
    }

    public boolean hasUserViewed() {
        return user_viewed;
    }

    public Long getVideoReviewTimestampSec() {
        return video_review_timestamp_sec;
    }

    /** The smallest sized thumbnail at least width pixels wide, else the widest, else thumbnail_url. */
    public String getThumbnailUrl(int width) {
        Thumbnail best = null;
        if (thumbnails != null) {
            for (Thumbnail t : thumbnails) {
                if (best == null || (best.width < width ? t.width > best.width
                        : t.width >= width && t.width < best.width)) {
                    best = t;
                }
            }
        }
        return best == null ? thumbnail_url : best.link;
    }

    public boolean isCompleted() {
        return completed();
    }

    /** The recommended lesson ids, comma separated; empty when there are none. */
    public String getRecomendaciones() {
        return recomendaciones == null ? "" : recomendaciones;
    }

    public boolean requiresPremium() {
        return requires_premium;
    }

    public boolean hasVideoReview() {
        return video_review != null;
    }

    public Reproducible getVideoReview() {
        return video_review;
    }

    /** The video to play: the tutor's review once there is one, else the uploaded video. */
    public Reproducible asReproducible() {
        return hasVideoReview() ? video_review : video;
    }
}
