/*
 * Declares the tutor contract: a display name, and an Intent built from an initial frame value.
 */
package app.licence.api;

import android.content.Intent;

public interface AnalisisTutor {

    String getTutorName();

    Intent createTutorIntent(int initFrame);
}
