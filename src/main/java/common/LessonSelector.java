package common;

/** Hears which lesson (or other item) the user selected. */
public interface LessonSelector<T> {
    void select(T item);
}
