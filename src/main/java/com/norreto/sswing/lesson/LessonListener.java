package com.norreto.sswing.lesson;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.db.room.entity.CourseEntity;

/** Hears a click on a lesson row. */
public interface LessonListener {
    void onLessonClick(CourseEntity course, AnalysisEntity lesson);
}
