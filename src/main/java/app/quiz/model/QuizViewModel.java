/*
 * Screen model for the quiz: it tracks a loading flag, reads progress and button text from the
 * shared QuizState, and loads questions off the main thread. loadResults sets loading, runs the
 * loader on an I/O thread and, back on the main thread, stores the questions in QuizState, clears
 * loading and posts ResultsLoadedEvent. A failure is logged and only clears loading. Each change
 * to loading is followed by notifyChange so bound views re-read every getter, and cancelLoad drops
 * the pending subscription so neither callback runs afterwards.
 */
package app.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import org.greenrobot.eventbus.EventBus;

import app.util.Logger;
import app.drawable.App;
import app.drawable.StringResources;
import app.quizkit.library.quiz.model.Question;
import app.quiz.event.ResultsLoadedEvent;
import app.quizkit.library.quiz.loader.QuizLoader;
import app.quizkit.library.quiz.state.QuizState;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Only loading is parcelled. A restored instance reads the shared session again and has no
 * subscription.
 */
public class QuizViewModel extends BaseObservable implements Parcelable {

    public static final Creator<QuizViewModel> CREATOR = new Creator<QuizViewModel>() {
        @Override
        public QuizViewModel createFromParcel(Parcel in) {
            return new QuizViewModel(in);
        }

        @Override
        public QuizViewModel[] newArray(int size) {
            return new QuizViewModel[size];
        }
    };
    private static final String TAG = QuizViewModel.class.getName();
    private ObservableBoolean loading;
    private QuizState session;
    private Subscription subscription;

    //region Constructor
    public QuizViewModel() {
        loading = new ObservableBoolean();
        session = QuizState.getInstance();
        loading.set(false);
    }

    protected QuizViewModel(Parcel in) {
        // ObservableBoolean is itself Parcelable, so the flag comes back as it was written.
        loading = in.readParcelable(ObservableBoolean.class.getClassLoader());
        session = QuizState.getInstance();
    }
    //endregion

    public void reset() {

    }

    /**
     * Cancel a loading quiz
     */
    public void cancelLoad() {
        // Unsubscribing stops delivery of the result or error; the field is nulled either way, so
        // a second call does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    //region Bindable Getters
    public String getNextButtonText() {
        int nextButtonTextRes = 0;
        // On the last question the button offers to see results instead of moving to the next
        // question.
        if (!session.hasNextQuestion()) {
            nextButtonTextRes = StringResources.quiz_see_results;
        } else {
            nextButtonTextRes = StringResources.quiz_next;
        }
        return App.getInstance().getString(nextButtonTextRes);
    }

    public int getProgressVisibility() {
        return loading.get() ? View.VISIBLE : View.GONE;
    }

    /**
     * currentIndex is zero-based, so index 0 of 10 questions displays as 1 and 10.
     */
    public String getProgressText() {
        return String.format(
                App.getInstance().getString(StringResources.quiz_summary),
                session.getCurrentIndex() + 1,
                session.getQuestionCount());
    }
    //endregion

    public void loadResults(final QuizLoader loader) {
        // set loading to true
        loading.set(true);
        // notifyChange rather than a single property, so every bound getter, including
        // getProgressVisibility, is re-read.
        notifyChange();

        // fromCallable defers loader.loadQuestions until subscription. subscribeOn runs it on an
        // I/O thread and observeOn delivers the list or the error on the main thread, where views
        // may be touched.
        subscription = Observable.fromCallable(new Callable<List<Question>>() {

            @Override
            public List<Question> call() {

                return loader.loadQuestions();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        // store Questions for later usage
                        QuizState.getInstance().setQuestions(questions);

                        // set loading to false
                        loading.set(false);
                        notifyChange();

                        // Posted only after the questions are stored and loading is cleared, so
                        // listeners find them in QuizState.
                        EventBus.getDefault().post(new ResultsLoadedEvent());
                    }
                },

                        new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No event is posted on failure; only the loading state is cleared.
                        Logger.error(TAG, throwable);
                        loading.set(false);
                        notifyChange();
                    }
                });

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(loading, flags);
    }
}
