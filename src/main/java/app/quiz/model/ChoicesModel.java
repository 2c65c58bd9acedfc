/*
 * Drives one question's answer list. It holds the Question and whether the user has answered,
 * inflates one choice row per Choice, and supplies the colours, icon and visibilities those rows
 * bind to. A tap on a row selects its Choice on the Question, posts an AnswerEvent and calls
 * notifyChange so bound getters are read again against the new selection. Most getters branch on
 * whether the Question has a selected choice.
 */
package app.quiz.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.EventBus;

import lib.sos.app.core.AppConfig;
import app.drawable.ColorResources;
import app.drawable.Drawables;
import app.drawable.LayoutResources;
import app.quizkit.library.quiz.model.Choice;
import app.quizkit.library.quiz.model.Question;
import app.quiz.databinding.ChoiceBinding;
import app.quiz.event.AnswerEvent;
import app.quiz.event.ClearAnswerEvent;
import app.util.ResourceHelper;

public class ChoicesModel extends BaseObservable implements Parcelable {

    public static final Creator<ChoicesModel> CREATOR = new Creator<ChoicesModel>() {
        @Override
        public ChoicesModel createFromParcel(Parcel in) {
            return new ChoicesModel(in);
        }

        @Override
        public ChoicesModel[] newArray(int size) {
            return new ChoicesModel[size];
        }
    };
    private Question result;
    private boolean answered;

    protected ChoicesModel(Parcel in) {
        result = in.readParcelable(Question.class.getClassLoader());
        answered = in.readByte() != 0;
    }

    public ChoicesModel(Question result) {
        this.result = result;
        answered = false;

        result.getSelected();
    }

    /**
     * Clears the container first so repeated calls do not stack rows, then inflates one row per
     * Choice attached to the layout, each bound to its own Choice and to this same model.
     */
    public static void populateChoices(LinearLayout layout, ChoicesModel model) {
        layout.removeAllViews();
        Context context = layout.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        for (Choice choice : model.getResult().getChoices()) {

            ChoiceBinding binding = DataBindingUtil.inflate(
                    inflater,
                    LayoutResources.choice,
                    layout,
                    true);

            binding.setChoice(choice);
            binding.setModel(model);
        }
    }

    /**
     * Treats the question text as markup when its HTML contains a strong tag, an image tag or a
     * src attribute. For "<p>Pick one</p>" none match, so the plain text view is used.
     */
    private boolean hasMarkup() {
        String text = result.getText().getHtml();

        return text.contains("<strong") ||
                text.contains("<img") ||
                text.contains("src=");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor: the Question, then answered as a byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeByte((byte) (answered ? 1 : 0));
    }

    public boolean isAnswered() {
        return answered;
    }

    public void reset() {
    }

    //region Bindable Getter Methods

    public int getResultVisibility() {
        // A non-null selection means the question has been answered and the result area shows.
        return result.getSelected() != null ? View.VISIBLE : View.GONE;
    }

    public boolean hasResult() {
        return getResultVisibility() == View.VISIBLE;
    }

    public Question getResult() {
        return result;
    }

    public int getIconRes() {
        // Correct only when a choice is selected and that choice is correct; with no selection the
        // wrong icon is returned.
        boolean correct = result.getSelected() != null && result.getSelected().isCorrect();
        return correct ? Drawables.ico_correct : Drawables.ico_wrong;
    }

    /**
     * Before an answer each row keeps its choice's own colour; after it, every row switches to
     * primary_text.
     */
    public int getChoiceTextColor(Choice choice) {
        if (result.getSelected() != null) {
            return ResourceHelper.getColor(ColorResources.primary_text);
        }
        return choice.getTextColor();
    }

    /**
     * After an answer, the picked choice gets the correct or wrong colour by its own correctness,
     * any unpicked correct choice also gets the correct colour, and other wrong choices keep the
     * default. With B picked and C correct: B wrong, C correct, A default.
     */
    public int getChoiceButtonColor(Choice choice) {
        int color = ColorResources.button_quiz_choice_default;
        if (result.getSelected() != null) {
            boolean picked = result.getSelected().equals(choice);
            boolean correct = choice.isCorrect();

            if (picked) {
                color = correct ? ColorResources.button_quiz_choice_correct :
                        ColorResources.button_quiz_choice_wrong;
            } else {
                if (correct) {
                    color = ColorResources.button_quiz_choice_correct;
                }
            }
        }
        return ResourceHelper.getColor(color);
    }

    public int getExplanationVisibility() {
        return View.GONE;
    }

    public String getExplanation() {
        return null;
    }

    /**
     * getPlainVisibility and getHtmlVisibility are opposites, so exactly one of the two text views
     * shows.
     */
    public int getPlainVisibility() {
        return hasMarkup() ? View.GONE : View.VISIBLE;
    }

    public int getHtmlVisibility() {
        return hasMarkup() ? View.VISIBLE : View.GONE;
    }

    //endregion

    //region Click Events

    public void onNextClicked(View view) {
        // Only posts ClearAnswerEvent; this model changes no state here.
        EventBus.getDefault().post(new ClearAnswerEvent());
    }

    public void onChoiceClicked(View view) {
        // Set before the tag check, so a tap on an untagged view still counts as answered while
        // selecting nothing.
        answered = true;

        // The tag is expected to hold the row's Choice, which the non-debug path casts and
        // selects.
        if (view.getTag() != null) {

            // In debug mode the tapped choice is ignored: every correct choice is selected, the
            // answer is announced, views refresh, and a ClearAnswerEvent follows at once.
            if (AppConfig.debugMode) {
                for (Choice choice : result.getChoices()) {
                    if (choice.isCorrect()) {
                        result.select(choice);
                    }
                }
                EventBus.getDefault().post(new AnswerEvent(result.getId()));
                notifyChange();

                EventBus.getDefault().post(new ClearAnswerEvent());
            } else {
                result.select((Choice) view.getTag());
                EventBus.getDefault().post(new AnswerEvent(result.getId()));
                // Comes after select so the refreshed getters see the new selection.
                notifyChange();
            }
        }
    }
    //endregion
}
