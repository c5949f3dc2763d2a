package r5;

import android.app.Activity;

/** Stand-in for a Play services Task: one that has already finished, with a result or an exception. */
public class i_2<T> {
    private final T result;
    private final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result, or the task's exception thrown as the given type. */
    public <X extends Throwable> T o(Class<X> exceptionType) throws X {
        if (exception != null) {
            throw exceptionType.cast(exception);
        }
        return result;
    }

    public i_2<T> b(Activity activity, d_2<T> listener) {
        listener.a(this);
        return this;
    }

    public boolean r() {
        return exception == null;
    }

    public Exception m() {
        return exception;
    }
}
