/*
 * Re-exports the quiz's string resource ids from the app's R class under the same names.
 */
package app.drawable;

import com.jalsavex.golf.R;

/** String resource ids used by the quiz. */
public class StringResources {
    public static final int quiz_response_true = R.string.quiz_response_true;
    public static final int quiz_response_false = R.string.quiz_response_false;
    public static final int quiz_next = R.string.quiz_next;
    public static final int quiz_see_results = R.string.quiz_see_results;
    public static final int quiz_summary = R.string.quiz_summary;
    /**
     * Three header strings share the under_min, under_max and excellent suffixes with the three
     * footer strings below, one header and one footer per suffix.
     */
    public static final int quiz_results_header_under_min = R.string.quiz_results_header_under_min;
    public static final int quiz_results_header_under_max = R.string.quiz_results_header_under_max;
    public static final int quiz_results_header_excellent = R.string.quiz_results_header_excellent;
    /**
     * quiz_results_summary has no such suffix, unlike the header and footer strings around it.
     */
    public static final int quiz_results_summary = R.string.quiz_results_summary;
    public static final int quiz_results_summary_footer_under_min = R.string.quiz_results_summary_footer_under_min;
    public static final int quiz_results_summary_footer_under_max = R.string.quiz_results_summary_footer_under_max;
    public static final int quiz_results_summary_footer_excellent = R.string.quiz_results_summary_footer_excellent;
}
