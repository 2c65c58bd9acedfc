package com.norreto.sos.core.android.db.room.entity;

/**
 * A course, the group its lessons belong to.
 */
public class CourseEntity {
}
