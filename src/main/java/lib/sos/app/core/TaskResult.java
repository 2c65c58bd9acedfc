package lib.sos.app.core;

/**
 * What a background task hands back: its result, or the error that stopped it.
 */
public class TaskResult<T> {
    private T result;
    private String error;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
