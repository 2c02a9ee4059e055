// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: a future that runs its
// done actions on success and its error callbacks on failure, also when they are added later.
package a.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class u<V> {
    private final List<a_2<V>> mDone = new ArrayList<>();
    private final List<h> mErrors = new ArrayList<>();
    private boolean mCompleted;
    private V mResult;
    private Throwable mError;

    public u<V> a(a_2<V> action) {
        boolean run;
        synchronized (this) {
            mDone.add(action);
            run = mCompleted && mError == null;
        }
        if (run) {
            runDone(action);
        }
        return this;
    }

    public u<V> a(h errorCallback) {
        boolean run;
        synchronized (this) {
            mErrors.add(errorCallback);
            run = mCompleted && mError != null;
        }
        if (run) {
            errorCallback.a(mError);
        }
        return this;
    }

    public void setResult(V result) {
        List<a_2<V>> actions;
        synchronized (this) {
            if (mCompleted) {
                return;
            }
            mCompleted = true;
            mResult = result;
            actions = new ArrayList<>(mDone);
        }
        for (a_2<V> action : actions) {
            runDone(action);
        }
    }

    public void triggerError(Throwable error) {
        List<h> callbacks;
        synchronized (this) {
            if (mCompleted) {
                return;
            }
            mCompleted = true;
            mError = error;
            callbacks = new ArrayList<>(mErrors);
        }
        for (h callback : callbacks) {
            callback.a(error);
        }
    }

    private void runDone(a_2<V> action) {
        try {
            action.a(mResult);
        } catch (Exception e) {
            for (h callback : new ArrayList<>(mErrors)) {
                callback.a(e);
            }
        }
    }
}
