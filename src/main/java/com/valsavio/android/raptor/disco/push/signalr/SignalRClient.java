/*
 * Implements the push client over a connection and a HubProxyWrapper. initialize builds the
 * connection from the url and hub params and starts it; only when the start succeeds does it
 * register the notifyMessage handler and complete its task. Every hub call goes through the
 * wrapper's queue. Incoming messages are deduplicated by id, acknowledged when asked and passed to
 * the subscriber stored for their topic, and resubscribe replays those topics after a reconnect.
 * initialize must run first, because the other public methods use mProxy.
 */
package com.valsavio.android.raptor.disco.push.signalr;

import a.a.a.a.a_2;
import a.a.a.a.b.d;
import a.a.a.a.b.h;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.raptor.disco.push.ExpirySet;
import com.valsavio.android.raptor.disco.push.IPushClient;
import com.valsavio.android.raptor.disco.push.IPushMessage;
import com.valsavio.android.raptor.disco.push.schema.NotifyMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;

public class SignalRClient implements IPushClient {

    private static final Logger LOG = LoggerFactory.getLogger(SignalRClient.class);
    private static final String PUSH_CLIENT_TYPE = "signalr";
    private static final String PUSH_SERVICE_VERSION = "1.0.0";

    private HubProxyWrapper mProxy;
    private ExpirySet<String> mRecentMessages = new ExpirySet<>();
    /**
     * One subscriber per topic, accessed both from callers and from hub callbacks, hence the
     * synchronized wrapper.
     */
    private Map<String, Subscriber<? super IPushMessage>> mMessages =
            Collections.synchronizedMap(new HashMap<String, Subscriber<? super IPushMessage>>());

    /**
     * The ack's result is ignored, so a failed acknowledgement is neither retried nor logged here.
     */
    private void acknowledge(String messageId) {
        mProxy.invoke("acknowledge", messageId, "");
    }

    private void addMessageHandlers() {
        h<NotifyMessage> notifyMessageCallback = new h<NotifyMessage>() {
            @Override
            public void a(NotifyMessage msg) {
                String messageId = msg.getMessageId();
                // An id already in mRecentMessages is skipped, so a redelivered message is neither
                // acknowledged nor forwarded twice; each new id is added for five minutes.
                if (!mRecentMessages.contains(messageId)) {
                    mRecentMessages.add(messageId, 5L, TimeUnit.MINUTES);

                    LOG.info("Received message: " + msg.getTopic() + ", " + msg.getMessageId() + ", " + msg.mustAck() + ", " + msg.getData());
                    if (msg.mustAck()) {
                        acknowledge(msg.getMessageId());
                    }

                    // With no subscriber stored for the topic, the message is dropped after being
                    // recorded and acknowledged.
                    Subscriber<? super IPushMessage> s = mMessages.get(msg.getTopic());
                    if (s != null) {
                        s.onNext(msg);
                    }
                }
            }
        };
        mProxy.addTypedHandler("notifyMessage", notifyMessageCallback, NotifyMessage.class);
    }

    private String getMajorVersion(String version) {
        // For example, "1.0.0" gives "1" and "2" gives "2".
        return version.split("\\.")[0];
    }

    private void removeMessageHandlers() {
        mProxy.removeHandler("notifyMessage");
    }

    private void resubscribe() {
        // Iterating a Collections.synchronizedMap needs manual locking on the map itself.
        synchronized (mMessages) {
            for (Map.Entry<String, Subscriber<? super IPushMessage>> entry : mMessages.entrySet()) {
                String topic = entry.getKey();
                // Each subscribe goes through the queue, so resubscriptions are sent one at a time
                // in HashMap order, which is unspecified.
                mProxy.invoke("subscribe", topic);
            }
        }
    }

    @Override
    public void authenticate(final String token) {
        LOG.info("Attempting to authenticate with Push Service.");
        // A failure is only logged, and a success gives no signal; authenticateAsync reports the
        // outcome.
        mProxy.invoke("authenticate", token).a(new a.a.a.a.h() {
            @Override public void a(Throwable e) {
                LOG.error(e.getMessage(), e);
            }
        });
    }

    @Override
    public Task<Boolean> authenticateAsync(final String token) {
        final TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        LOG.info("Attempting to authenticate with Push Service.");
        mProxy.invoke("authenticate", token).a(new a.a.a.a.h() {
            @Override public void a(Throwable e) {
                LOG.error(e.getMessage(), e);
                // The Throwable is wrapped because the task's error type is Exception; trySet
                // leaves an already completed task unchanged.
                result.trySetError(new Exception(e));
            }
        }).a(new a_2<Void>() {
            @Override public void a(Void ignored) throws Exception {
                result.trySetResult(true);
            }
        });
        return result.getTask();
    }

    /**
     * 1. Establish connection with server.
     * 2. Create Hub Proxy.
     * 3. Start the connection and wait for it to be established.
     * 4. Add handlers.
     */
    @Override
    public Task<IPushClient> initialize(Map<String, String> params) {
        // Parameters.
        String url = params.get("url");
        String hubName = params.get("hub");

        // Connection.
        a.a.a.a.b.a_2 connection = new a.a.a.a.b.a_2(url, false);

        // Proxy.
        d hub = connection.e(hubName);
        // Each call replaces mProxy, so calling initialize again drops the earlier wrapper and its
        // queue.
        mProxy = new HubProxyWrapper(hub);

        // Connected.
        final TaskCompletionSource<IPushClient> result = new TaskCompletionSource<>();
        // The handler is added only after start succeeds; on failure the task errors and no
        // handler is registered.
        connection.j().a(new a_2<Void>() {
            @Override public void a(Void aVoid) throws Exception {
                LOG.info("Start Up Complete!");
                addMessageHandlers();
                result.setResult(SignalRClient.this);
            }
        }).a(new a.a.a.a.h() {
            @Override public void a(Throwable throwable) {
                LOG.error("Error Occurred on Start Up! ", throwable);
                result.setError(new Exception(throwable));
            }
        });

        // Re-Connection.
        connection.a(new Runnable() {
            @Override
            public void run() {
                LOG.info("Reconnected");
                resubscribe();
            }
        });

        return result.getTask();
    }

    @Override
    public boolean isSupported(String type, String version, Map<String, String> params) {
        // For example, type "SignalR" with version "1.4.2" matches, because the type compare
        // ignores case and the major versions are both "1"; "2.0" does not match.
        return PUSH_CLIENT_TYPE.equalsIgnoreCase(type) &&
               getMajorVersion(version).equalsIgnoreCase(getMajorVersion(PUSH_SERVICE_VERSION));
    }

    @Override
    public void logout() {
        mProxy.invoke("logout");
    }

    @Override
    public Observable<IPushMessage> subscribe(final String topic) {
        // The server subscription is sent now, not when the Observable is subscribed; subscribing
        // it only stores the subscriber, replacing any earlier one for this topic.
        mProxy.invoke("subscribe", topic);
        return Observable.create(new Observable.OnSubscribe<IPushMessage>() {
            @Override
            public void call(Subscriber<? super IPushMessage> subscriber) {
                mMessages.put(topic, subscriber);
            }
        });
    }

    @Override
    public void unSubscribe(String topic) {
        mProxy.invoke("unsubscribe", topic);
        // Removing the entry stops delivery and replay of the topic; onCompleted ends the removed
        // subscriber's stream.
        Subscriber<? super IPushMessage> subscriber = mMessages.remove(topic);
        if (subscriber != null) {
            subscriber.onCompleted();
        }
    }
}
