/*
 * A Parcelable answer to a question: its text, date, id, whether it is correct, and a colour
 * resource for its text. writeToParcel and CREATOR must keep the same field order: string, long
 * date, int id, byte flag, int colour.
 */
package app.quizkit.library.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.drawable.ColorResources;
import app.util.ResourceHelper;

import java.util.Date;

/** One answer of a question. The text colour is given as a colour resource. */
public class Choice implements Parcelable {

    public static final Creator<Choice> CREATOR = new Creator<Choice>() {
        @Override
        public Choice createFromParcel(Parcel in) {
            // Reads the fields in writeToParcel's order; the boolean travels as a byte, where any
            // nonzero value is true.
            return new Choice(in.readString(), new Date(in.readLong()), in.readInt(), in.readByte() != 0, in.readInt());
        }

        @Override
        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };
    private final String text;
    private final Date date;
    private final int id;
    private final boolean correct;
    private final int textColorRes;

    public Choice(String text, Date date, int id, boolean correct, int textColorRes) {
        this.text = text;
        this.date = date;
        this.id = id;
        this.correct = correct;
        this.textColorRes = textColorRes;
    }

    public Choice(String text, Date date, int id, boolean correct) {
        // Without a colour argument, the text uses ColorResources.primary_text.
        this(text, date, id, correct, ColorResources.primary_text);
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

    public int getTextColor() {
        // Turns the stored resource id into a colour value on every call.
        return ResourceHelper.getColor(textColorRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // date must not be null here, because its time in milliseconds is written and later read
        // back as a new Date.
        dest.writeLong(date.getTime());
        dest.writeInt(id);
        dest.writeByte((byte) (correct ? 1 : 0));
        dest.writeInt(textColorRes);
    }
}
