package com.norreto.sos.core.model;

import java.util.List;

/**
 * A quiz question of a lesson. correctIndex counts answers from 1.
 */
public class LessonQuestion {
    public enum QuestionType { Truefalse, Single, Multiple }

    public String question;
    public String question_feedback;
    public String question_type;
    public String correctIndex;
    public List<String> answers;

    /** Throws IllegalArgumentException for a missing or unknown type. */
    public QuestionType getQuestionType() {
        if (question_type == null || question_type.isEmpty()) {
            throw new IllegalArgumentException("no question type");
        }
        return QuestionType.valueOf(Character.toUpperCase(question_type.charAt(0)) + question_type.substring(1).toLowerCase());
    }
}
