package com.norreto.sos.core.android.db.room.dao;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;

import java.util.ArrayList;
import java.util.List;

/** The lessons of the current course, in course order. */
public class LessonDao {
    public List<AnalysisEntity> lessons = new ArrayList<AnalysisEntity>();
}
