package com.norreto.sos.core.model;

/**
 * A quiz question of a lesson.
 */
public class LessonQuestion {
}
