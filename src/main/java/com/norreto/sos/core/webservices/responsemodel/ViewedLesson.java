package com.norreto.sos.core.webservices.responsemodel;

import com.norreto.sos.core.model.QuizScore;

/** The backend's answer to a viewed lesson: its viewed flag and the quiz score it keeps. */
public class ViewedLesson {
    public boolean viewedLesson;
    public QuizScore score;
}
