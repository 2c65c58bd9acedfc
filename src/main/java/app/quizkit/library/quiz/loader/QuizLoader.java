package app.quizkit.library.quiz.loader;

import app.quizkit.library.quiz.model.Question;

import java.util.List;

/** Gives the questions of a quiz; called off the main thread. */
public interface QuizLoader {
    List<Question> loadQuestions();
}
