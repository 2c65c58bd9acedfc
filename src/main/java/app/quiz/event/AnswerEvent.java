package app.quiz.event;

/** Posted on the EventBus when a question is answered. */
public class AnswerEvent {
    public final int questionId;

    public AnswerEvent(int questionId) {
        this.questionId = questionId;
    }
}
