/*
 * Drives GameMessageBridge with the JSON-RPC 2.0 protocol over a transport made of a subject and a
 * list: strings pushed into mFromGame stand for messages from the game, and each string the bridge
 * sends is appended to mToGame in order. setUp registers one request handler and starts the
 * bridge, and in these tests each reply is already in the list when the next statement runs. One
 * test covers requests from the game, including unknown methods and unparsable input; the other
 * covers requests the bridge sends to the game and how their replies complete or fail the returned
 * observables.
 */
package com.valsavio.android.games.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;

public class GameMessageBridgeTest {
    /**
     * A fixed request id; the bridge's replies carry it in upper case, which is why the first test
     * compares against ID.toUpperCase().
     */
    private static final String ID = "0f8fad5b-d9cb-469f-a165-70867728950e";

    /** The game's end of the string transport: it sends into the subject and keeps what it is sent. */
    private final PublishSubject<String> mFromGame = PublishSubject.create();
    private final List<String> mToGame = new ArrayList<>();
    private GameMessageBridge mBridge;

    /** A lobby handler for a game request: it answers "Sum" with the total of its numbers. */
    private static class SumHandler extends BaseRequestMessageHandler<int[]> {
        SumHandler() {
            // int[].class matches the handler's type argument, and the params reach executeRequest
            // as that int array.
            super(int[].class);
        }

        @Override
        public boolean canHandleRequest(RequestMessage message) {
            return "Sum".equals(message.getName());
        }

        @Override
        protected void executeRequest(IMessageHandlerContext context, UUID requestId, int[] data) {
            // Adds the params and answers under the request's id: [1,2,3] gives 6.
            int total = 0;
            for (int value : data) {
                total += value;
            }
            context.send(ResponseMessage.create(requestId, total));
        }
    }

    @Before
    public void setUp() {
        mBridge = new GameMessageBridge(new JsonRpcProtocol(), new IObservableHostTransport() {
            @Override
            public Observable<String> gameMessages() {
                return mFromGame;
            }

            @Override
            public void sendToGame(String message) {
                mToGame.add(message);
            }

            @Override
            public void dispose() {
            }
        });
        // Registered before start, so the handler is in place when the first message arrives.
        mBridge.registerRequestHandler(new SumHandler());
        mBridge.start();
    }

    @Test
    public void gameRequestsAreAnsweredOrGetTheirErrorCode() {
        // Three inputs: a method with a handler, a method without one, and a message cut off
        // mid-object that cannot be parsed.
        mFromGame.onNext("{\"jsonrpc\":\"2.0\",\"id\":\"" + ID + "\",\"method\":\"Sum\",\"params\":[1,2,3]}");
        mFromGame.onNext("{\"jsonrpc\":\"2.0\",\"id\":\"" + ID + "\",\"method\":\"Jump\"}");
        mFromGame.onNext("{\"jsonrpc\":\"2.0\",\"method\":");

        // Replies come in input order. The codes follow JSON-RPC 2.0: -32601 for the unknown
        // method Jump, and -32700 for the parse error, whose reply has no id because none could be
        // read.
        String id = ID.toUpperCase();
        assertEquals("{\"jsonrpc\":\"2.0\",\"id\":\"" + id + "\",\"result\":6}", mToGame.get(0));
        assertEquals("{\"jsonrpc\":\"2.0\",\"id\":\"" + id + "\",\"error\":{\"code\":-32601,\"message\":\"Method not found. Jump\"}}",
                mToGame.get(1));
        assertEquals("{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32700,\"message\":\"Parse Error\"}}", mToGame.get(2));
        assertEquals(3, mToGame.size());
    }

    @Test
    public void hostRequestsCompleteWithTheGamesResultOrError() {
        // Two requests with the same method name still get their own ids, and the replies below
        // use those ids to reach the right subscriber.
        RequestMessage<Void> ask = new RequestMessage<>("Balance");
        TestSubscriber<Integer> answered = new TestSubscriber<>();
        mBridge.sendRequestToGame(ask, Integer.class).subscribe(answered);
        RequestMessage<Void> refuse = new RequestMessage<>("Balance");
        TestSubscriber<Integer> refused = new TestSubscriber<>();
        mBridge.sendRequestToGame(refuse, Integer.class).subscribe(refused);

        assertTrue(mToGame.get(0).contains("\"method\":\"Balance\""));
        // A result reply completes the first observable with 1250; an error reply fails the second
        // with ErrorMessageException carrying the message Busy.
        mFromGame.onNext("{\"jsonrpc\":\"2.0\",\"id\":\"" + ask.getId() + "\",\"result\":1250}");
        mFromGame.onNext("{\"jsonrpc\":\"2.0\",\"id\":\"" + refuse.getId() + "\",\"error\":{\"code\":-32000,\"message\":\"Busy\"}}");

        answered.assertValue(1250);
        answered.assertCompleted();
        refused.assertError(ErrorMessageException.class);
        assertEquals("Busy", refused.getOnErrorEvents().get(0).getMessage());
    }
}
