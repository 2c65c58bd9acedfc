package app.quiz.event;

/** Posted on the EventBus. */
public class NextEvent {
}
