/*
 * Parcelable observable holding a Question, an enabled flag and a position, plus two static view
 * helpers. setFadeVisible shows or hides a view, switching at once on its first call and fading on
 * later ones, while setImageRes sets an image resource. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package app.quiz.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;

import app.quizkit.library.quiz.model.Question;

public class AnimatedChoice extends BaseObservable implements Parcelable {

    public static final Creator<AnimatedChoice> CREATOR = new Creator<AnimatedChoice>() {
        @Override
        public AnimatedChoice createFromParcel(Parcel in) {
            return new AnimatedChoice(in);
        }

        @Override
        public AnimatedChoice[] newArray(int size) {
            return new AnimatedChoice[size];
        }
    };
    private Question result;
    private boolean enabled;
    private int position;

    /**
     * The view's tag marks whether the view has been set before. The first call, with a null tag,
     * stores TRUE and sets visibility at once with no animation, so initial layout does not fade.
     * Any other non-null tag is treated like that marker.
     */
    public static void setFadeVisible(final View view, boolean visible) {
        if (view.getTag() == null) {
            view.setTag(Boolean.TRUE);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }

        // Stops a fade still in progress so two animations never compete for the view's alpha.
        view.animate().cancel();

        ViewPropertyAnimator animator;
        AnimatorListenerAdapter listener;
        if (visible) {
            view.setVisibility(View.VISIBLE);
            // Starting from fully transparent makes the fade-in run from 0 to 1 whatever alpha the
            // view had before.
            view.setAlpha(0.f);
            animator = view.animate().alpha(1.f);
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1.f);
                }
            };
        } else {
            animator = view.animate().alpha(0.f);
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha goes back to 1 after hiding, so the view is opaque if other code later
                    // makes it visible.
                    view.setAlpha(1.f);
                    view.setVisibility(View.GONE);
                }
            };
        }
        // A view has a single ViewPropertyAnimator, so this replaces any earlier fade's end
        // handler with the latest one.
        animator.setListener(listener);
    }

    /**
     * Reads fields in the order writeToParcel writes them: the Question parcelable, enabled as a
     * byte, then position.
     */
    protected AnimatedChoice(Parcel in) {
        result = in.readParcelable(Question.class.getClassLoader());
        enabled = in.readByte() != 0;
        position = in.readInt();
    }

    public static void setImageRes(ImageView imageView, int imageRes) {
        imageView.setImageResource(imageRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(position);
    }
}
