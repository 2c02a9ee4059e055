/*
 * Runs calls on the hub one after another. invoke appends a Request2 to pending and runs
 * drainQueue, which starts the head request only while current is empty. Each completion callback
 * clears current and drains again, so requests run in the order they were added. Handler
 * registration goes straight to the hub and skips the queue.
 */
package com.valsavio.android.raptor.disco.push.signalr;

import a.a.a.a.b.d;
import a.a.a.a.b.g;
import a.a.a.a.h;
import a.a.a.a.u;

import java.util.ArrayList;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queues hub method invocations so that only one is in progress at a time.
 */
class HubProxyWrapper {

    private static final Logger LOG = LoggerFactory.getLogger(SignalRClient.class);

    private static class Request2 {
        private Object[] args;
        private String method;
        private u<Void> result;

        Request2(String method, Object... args) {
            this.method = method;
            this.args = args;
            this.result = new u<>();
        }
    }

    private d hub;
    private ArrayList<Request2> pending;
    /**
     * The request whose hub call has started but whose callbacks have not yet run; null lets the
     * next pending request start.
     */
    private Request2 current = null;

    HubProxyWrapper(@Nonnull d hub) {
        this.hub = hub;
        this.pending = new ArrayList<>();
    }

    /**
     * Either callback clears current and starts the next request, so a failed call does not stall
     * the queue; it then settles the request's result.
     */
    private synchronized void drainQueue() {
        // Both checks run under the lock, so two threads entering drainQueue cannot start two
        // requests at once; with an empty queue or a call in flight it returns at once.
        if (!pending.isEmpty() && current == null) {
            current = pending.remove(0);
            final Request2 request = current;

            hub.a(current.method, current.args).a(new a.a.a.a.a_2<Void>() {
                @Override
                public void a(Void aVoid) throws Exception {
                    current = null;
                    drainQueue();
                    request.result.setResult(aVoid);
                }
            }).a(new h() {

                @Override
                public void a(Throwable throwable) {
                    current = null;
                    drainQueue();
                    request.result.triggerError(throwable);
                }
            });
        }
    }

    u<Void> invoke(String method, Object... args) {

        Request2 request = new Request2(method, args);
        synchronized (this) {
            pending.add(request);
        }

        // Called outside the synchronized block; if another call is in flight the request waits in
        // pending until that call's callback drains.
        drainQueue();

        return request.result;
    }

    void removeHandler(String event) {
        hub.b(event);
    }

    public void addHandler(String event, g handler) {
        hub.a(event, handler);
    }

    public <E1> void addTypedHandler(String event, a.a.a.a.b.h<E1> handler, Class<E1> clazz) {
        hub.a(event, handler, clazz);
    }
}
