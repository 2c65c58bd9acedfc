package com.norreto.sos.core.android.db.room.entity;

import com.norreto.sos.core.model.Attachment;
import com.norreto.sos.core.model.LessonQuestion;
import com.norreto.sos.core.model.QuizScore;

import java.util.List;

/**
 * A lesson of a course: a video, PDF, quiz or section, with the user's progress on it.
 */
public class AnalysisEntity {
    public int id;
    public int lessonId;
    public int courseId;
    public String title;
    public String name;
    /** "video", "pdf", "quiz" or "section". */
    public String type;
    public String format;
    public boolean premium;
    public boolean isFree;
    public boolean unlocked;
    public boolean viewed;
    public boolean hasProof;
    public boolean proof;
    public boolean isNew;
    public String avatarUrl;
    public String thumbnailUrl;
    /** The document of a PDF lesson. */
    public String url;
    public List<Attachment> attachments;
    public List<LessonQuestion> questions;
    /** Null until a quiz result is saved. */
    public QuizScore score;

    /** Null when the quiz has no saved attempt, else whether it was passed. */
    public Boolean getQuizResult() {
        return score == null || score.count <= 0 ? null : score.quizPassed;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getCoverUrl() {
        return thumbnailUrl;
    }
}
