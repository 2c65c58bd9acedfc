/*
 * A Parcelable heading for a question whose fields are all fixed at construction. writeToParcel
 * and CREATOR agree on the order title, html, feedback, date in milliseconds, id. feedback and
 * date have no getters and are used in this class only for parcelling.
 */
package app.quizkit.library.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/** The heading of a question: quiz title, question text (may hold HTML) and its feedback. */
public class QuizHeader implements Parcelable {

    public static final Creator<QuizHeader> CREATOR = new Creator<QuizHeader>() {
        @Override
        public QuizHeader createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three readString calls match the
            // write order of title, html and feedback.
            return new QuizHeader(in.readString(), in.readString(), in.readString(), new Date(in.readLong()), in.readInt());
        }

        @Override
        public QuizHeader[] newArray(int size) {
            return new QuizHeader[size];
        }
    };
    private final String title;
    private final String html;
    private final String feedback;
    private final Date date;
    private final int id;

    public QuizHeader(String title, String html, String feedback, Date date, int id) {
        this.title = title;
        this.html = html;
        this.feedback = feedback;
        this.date = date;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(html);
        dest.writeString(feedback);
        // date must be set, because its getTime result is written.
        dest.writeLong(date.getTime());
        dest.writeInt(id);
    }
}
