/*
 * Keeps a local queue of launch tokens for one user. acquireLaunchToken hands tokens out
 * front-first. When the queue holds REFILL_THRESHOLD tokens or fewer, it also sends an
 * AcquireLaunchTokensRequest through the Messenger, and the reply's tokens are appended to the
 * same list when it arrives. onLaunchTokens replaces the whole queue with a pushed batch.
 * clearTokens and dispose empty the queue, and dispose also drops the messenger so that later
 * refills only log a warning.
 */
package com.valsavio.android.raptor.disco.login;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LaunchTokenModel implements IDisposable, LaunchTokensCallback {

    private static final Logger LOG = LoggerFactory.getLogger(LaunchTokenModel.class);

    static final int DEFAULT_TOKEN_COUNT = 8;

    /**
     * The count is checked before a token is removed. With 3 tokens left, a refill is sent, the
     * caller gets one token and 2 remain while the request is in flight.
     */
    static final int REFILL_THRESHOLD = 3;

    /**
     * dispose sets this to null, and requestLaunchTokens then resolves at once instead of sending
     * anything.
     */
    Messenger messenger;

    private List<String> tokens = new ArrayList<>();

    LaunchTokenModel(@Nonnull Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * The returned task completes once the new tokens are appended, or at once when there is no
     * messenger. A faulted reply adds nothing but still yields a normally completed task, because
     * the continuation returns null instead of rethrowing.
     */
    private Task<Void> requestLaunchTokens(String userToken) {
        Task<Void> task;

        if (messenger == null) {
            LOG.warn("Unable to acquire launch tokens, messenger is not available.");

            task = Task.forResult((Void) null);
        } else {
            LOG.info("Attempting to acquire more launch tokens.");

            AcquireLaunchTokensRequest request = new AcquireLaunchTokensRequest(userToken);
            task = messenger
                    .sendAsync(request)
                    .continueWith(new Continuation<LaunchTokensResponse, Void>() {

                        @Override
                        public Void then(Task<LaunchTokensResponse> task) throws Exception {
                            if (!task.isFaulted()) {
                                List<String> launchTokens = task.getResult().getLaunchTokens();
                                tokens.addAll(launchTokens);
                            }

                            return null;
                        }
                    });
        }

        return task;
    }

    /**
     * The refill is started but not awaited, so the token returned comes from the current queue.
     * With one token left, the request goes out and that last token is removed at once, leaving
     * the list empty until the reply lands.
     */
    String acquireLaunchToken(@Nonnull String userToken) throws LaunchTokenNotPresentException {
        Guard.againstNullOrEmpty(userToken, "userToken");

        int count = tokens.size();
        if (count == 0) {
            throw new LaunchTokenNotPresentException();
        } else if (count <= REFILL_THRESHOLD) {
            requestLaunchTokens(userToken);
        }

        String token = tokens.remove(0);
        return token;
    }

    /**
     * Returns the backing list itself, so a caller's changes alter the queue.
     */
    List<String> getTokens() {
        return tokens;
    }

    @Override
    public void onLaunchTokens(List<String> launchTokens) {
        tokens.clear();
        tokens.addAll(launchTokens);
    }

    public void clearTokens() {
        tokens.clear();
    }

    @Override
    public void dispose() {
        messenger = null;
        tokens.clear();
    }
}
