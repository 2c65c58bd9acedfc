package app.quiz;

import app.drawable.App;

/** The application for quiz tests until the app's own application class compiles. */
public class QuizTestApp extends App {
}
