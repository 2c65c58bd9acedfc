/*
 * Snapshot of a finished quiz, copied from the QuizState singleton when built: correct count,
 * title, question count and score. Its getters turn the score into header and footer text, a
 * colour, a pass flag and a rounded label, all keyed to a pass mark of 75 and a top mark of 100.
 * Its click handlers only post events for other code to act on. The Parcel constructor and
 * writeToParcel keep the same field order.
 */
package app.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.BaseObservable;

import org.greenrobot.eventbus.EventBus;

import app.drawable.App;
import app.drawable.ColorResources;
import app.drawable.StringResources;
import app.quiz.event.NextEvent;
import app.quiz.event.ResultsRequestEvent;
import app.quizkit.library.quiz.state.QuizState;
import app.util.ResourceHelper;

public class QuizResult extends BaseObservable implements Parcelable {

    public static final Creator<QuizResult> CREATOR = new Creator<QuizResult>() {
        @Override
        public QuizResult createFromParcel(Parcel in) {
            return new QuizResult(in);
        }

        @Override
        public QuizResult[] newArray(int size) {
            return new QuizResult[size];
        }
    };
    private int correctCount;
    private String quizTitle;
    private int questionCount;
    private double score;

    /**
     * Values are copied once here; later changes to the session are not reflected.
     */
    public QuizResult() {
        QuizState session = QuizState.getInstance();

        correctCount = session.getCorrectCount();
        quizTitle = session.getQuizTitle();
        questionCount = session.getQuestionCount();
        score = session.getScore();
    }

    protected QuizResult(Parcel in) {
        correctCount = in.readInt();
        quizTitle = in.readString();
        questionCount = in.readInt();
        score = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(correctCount);
        dest.writeString(quizTitle);
        dest.writeInt(questionCount);
        dest.writeDouble(score);
    }

    public void reset() {

    }

    //region Bindable Getters

    public String getHeader() {
        // Three bands: below 75, from 75 up to but not including 100, and 100 or more. A score of
        // exactly 75 lands in the middle band.
        int header = 0;
        if (score < 75.0) {
            header = StringResources.quiz_results_header_under_min;
        } else if (score < 100.0) {
            header = StringResources.quiz_results_header_under_max;
        } else {
            header = StringResources.quiz_results_header_excellent;
        }
        return App.getInstance().getString(header);
    }

    public String getScoreText() {
        // Rounded to no decimals, so 87.6 shows as "88%".
        return String.format("%.0f", score) + "%";
    }

    public int getScoreColor() {
        // Scores of 75 and above keep the correct colour; anything lower uses the wrong colour.
        int color = ColorResources.button_quiz_choice_correct;
        if (score < 75.0) {
            color = ColorResources.button_quiz_choice_wrong;
        }
        return ResourceHelper.getColor(color);
    }

    public boolean isPassing() {
        // Uses the same 75 boundary as the header, colour and footer, so all of them agree on
        // passing.
        return score >= 75.0;
    }

    public String getSummary() {
        // The summary string resource must take the title, question count and correct count in
        // that order.
        return String.format(
                App.getInstance().getString(StringResources.quiz_results_summary),
                quizTitle, questionCount, correctCount);
    }

    public String getFooter() {
        if (score < 75.0) {
            // The pass mark is formatted as "75%" and fills the footer's placeholder.
            String percentQualified = String.format("%.0f", 75.0) + "%";
            return App.getInstance().getString(StringResources.quiz_results_summary_footer_under_min, percentQualified);
        } else if (score < 100.0) {
            return App.getInstance().getString(StringResources.quiz_results_summary_footer_under_max);
        } else {
            return App.getInstance().getString(StringResources.quiz_results_summary_footer_excellent);
        }
    }
    //endregion

    //region OnClick events

    public void onViewResultsClicked(View view) {
        // Screen changes happen in whatever subscribes to ResultsRequestEvent and NextEvent, not
        // here.
        EventBus.getDefault().post(new ResultsRequestEvent());
    }

    public void onReviewClicked(View view) {
        EventBus.getDefault().post(new NextEvent());
    }
    //endregion

}
