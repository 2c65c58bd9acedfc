/*
 * A Parcelable question holding its header, its choices and the selected choice; the selection is
 * its only mutable part. The selection is parcelled as an index into choices, so after
 * unparcelling it is the same object as one of the restored choices, and -1 means none.
 */
package app.quizkit.library.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A question with its choices and the choice the user selected, if any. */
public class Question implements Parcelable {

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            QuizHeader text = in.readParcelable(QuizHeader.class.getClassLoader());
            List<Choice> choices = new ArrayList<Choice>();
            in.readTypedList(choices, Choice.CREATOR);
            int selected = in.readInt();
            // A negative index reads back as no selection; otherwise the index must fall within
            // the restored list.
            return new Question(choices, selected < 0 ? null : choices.get(selected), text);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
    private final List<Choice> choices;
    private Choice selected;
    private final QuizHeader text;

    public Question(List<Choice> choices, Choice selected, QuizHeader text) {
        this.choices = choices;
        this.selected = selected;
        this.text = text;
    }

    public int getId() {
        // A question's id is its header's id.
        return text.getId();
    }

    public QuizHeader getText() {
        return text;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public Choice getSelected() {
        return selected;
    }

    /**
     * Accepts any choice, or null to clear the selection; the choice is not checked against
     * choices.
     */
    public void select(Choice choice) {
        selected = choice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(text, flags);
        dest.writeTypedList(choices);
        // indexOf gives -1 for a null selection or a choice not in the list, and either reads back
        // as no selection.
        dest.writeInt(choices.indexOf(selected));
    }
}
