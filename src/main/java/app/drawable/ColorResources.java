/*
 * Re-exports the quiz choice button colours and the primary text colour from the app's R class,
 * value for value.
 */
package app.drawable;

import com.jalsavex.golf.R;

/** Colour resource ids used by the quiz. */
public class ColorResources {
    public static final int button_quiz_choice_correct = R.color.button_quiz_choice_correct;
    public static final int button_quiz_choice_wrong = R.color.button_quiz_choice_wrong;
    public static final int button_quiz_choice_default = R.color.button_quiz_choice_default;
    public static final int primary_text = R.color.primary_text;
}
