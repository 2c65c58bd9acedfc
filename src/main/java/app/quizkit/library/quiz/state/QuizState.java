/*
 * A process-wide holder of the quiz in progress, reached through getInstance. setQuestions starts
 * a quiz, and the answers live in each question's own selection. Counts and the score are
 * recomputed from those selections on every call, so they always reflect the latest selections.
 */
package app.quizkit.library.quiz.state;

import app.quizkit.library.quiz.model.Choice;
import app.quizkit.library.quiz.model.Question;

import java.util.ArrayList;
import java.util.List;

/** The quiz in progress: its questions, the current one, the answers given and when it began. */
public class QuizState {

    private static QuizState instance;

    private List<Question> questions = new ArrayList<Question>();
    private int currentIndex;
    private long startTime = System.currentTimeMillis();

    /**
     * Lazily creates the one shared instance; the method is synchronized so that two threads
     * cannot each create one.
     */
    public static synchronized QuizState getInstance() {
        if (instance == null) {
            instance = new QuizState();
        }
        return instance;
    }

    /** Starts the quiz over with these questions. */
    public void setQuestions(List<Question> questions) {
        // The list is kept, not copied, so later changes the caller makes to it show here.
        this.questions = questions;
        currentIndex = 0;
        startTime = System.currentTimeMillis();
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean hasNextQuestion() {
        // True while the current index is before the last question; with no questions, 0 < -1 is
        // false.
        return currentIndex < questions.size() - 1;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getQuizTitle() {
        // The quiz title comes from the first question's header, or is null when there are no
        // questions.
        return questions.isEmpty() ? null : questions.get(0).getText().getTitle();
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public int getTotalQuestions() {
        return getQuestionCount();
    }

    public int getCorrectCount() {
        int correct = 0;
        for (Question question : questions) {
            Choice selected = question.getSelected();
            // Unanswered questions count as wrong.
            if (selected != null && selected.isCorrect()) {
                correct++;
            }
        }
        return correct;
    }

    public int getTotalCorrect() {
        return getCorrectCount();
    }

    /** Percentage of questions answered correctly, 0 when there are none. */
    public double getScore() {
        // For example, 3 correct out of 4 gives 3 * 100.0 / 4 = 75.0; the 100.0 keeps the division
        // in floating point.
        return questions.isEmpty() ? 0 : getCorrectCount() * 100.0 / questions.size();
    }
}
