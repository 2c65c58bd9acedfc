package com.norreto.sos.core.model;

/**
 * A lesson's quiz result: score on a 0-10 scale, time in whole seconds, saved attempts.
 */
public class QuizScore {
    public double quizScore;
    public boolean quizPassed;
    public int quizTime;
    public int count;
}
