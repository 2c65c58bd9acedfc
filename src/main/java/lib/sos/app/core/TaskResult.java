package lib.sos.app.core;

/**
 * What a background task hands back: its result, or the error that stopped it.
 */
public class TaskResult<T> {
    public T data;
    private String error;

    public T getResult() {
        return data;
    }

    public void setResult(T result) {
        this.data = result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return error == null && exception == null;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private Exception exception;

    public Exception getException() {
        return exception;
    }

    /** A task that failed with an exception has no error key, only the exception. */
    public void setException(Exception exception) {
        this.exception = exception;
    }
}
