/*
 * Passes JSON strings between game and host. sendToGame calls HostToGameJson on the GameActivity,
 * while sendToHost publishes to a subject that gameMessages exposes to subscribers, or in loopback
 * mode sends the message straight back to the game. Both send methods and gameMessages check the
 * disposed flag first: after dispose, sends are dropped and gameMessages returns an empty
 * Observable.
 */
package com.valsavio.android.ue4;

import com.valsavio.android.Disposer;
import com.valsavio.android.games.messaging.IObservableHostTransport;
import com.evrivel.ue4.GameActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ObservableUE4JniTransport
    implements IObservableHostTransport
{
    public ObservableUE4JniTransport(GameActivity activity)
    {
        mGameActivity = activity;
    }

    @Override
    public void dispose()
    {
        // compareAndSet lets only the first of several repeated or concurrent dispose calls
        // release the subject and activity.
        if (mDisposed.compareAndSet(false, true))
        {
            mGameToHostSubject = Disposer.dispose(mGameToHostSubject);
            mGameActivity = null;
        }
    }

    public Observable<String> gameMessages()
    {
        // Copied to a local so the null check and asObservable see the same subject even if
        // dispose runs in between.
        final PublishSubject<String> subject = mGameToHostSubject;
        if (mDisposed.get() || subject == null)
        {
            return Observable.empty();
        }

        return subject.asObservable();
    }

    public boolean isLoopback()
    {
        return mLoopback;
    }

    public void sendToGame(final String message)
    {
        LOG.trace("Sending message to game: {}", message);
        final GameActivity activity = mGameActivity;
        if (mDisposed.get() || activity == null)
        {
            return;
        }

        // Reading the field once keeps a concurrent dispose from clearing it between check and use.
        activity.HostToGameJson(message);
    }

    public void sendToHost(String message)
    {
        if (mDisposed.get())
        {
            return;
        }

        if (mLoopback)
        {
            sendToGame(message);
        }
        else
        {
            final PublishSubject<String> subject = mGameToHostSubject;
            if (subject != null)
            {
                subject.onNext(message);
            }
        }
    }

    /**
     * sendToHost reads this on every call, so switching it changes routing from the next message
     * on.
     */
    public void setLoopback(boolean loopback)
    {
        mLoopback = loopback;
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private PublishSubject<String> mGameToHostSubject = PublishSubject.create();
    private GameActivity mGameActivity;
    private boolean mLoopback;

    private static final Logger LOG = LoggerFactory.getLogger(ObservableUE4JniTransport.class);
}
