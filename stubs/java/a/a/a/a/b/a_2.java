// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: a hub connection over
// the SignalR 2 long-polling transport (negotiate, connect, start, poll, send), with OkHttp and Gson.
package a.a.a.a.b;

import a.a.a.a.u;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    private static final String PROTOCOL = "1.5";
    private static final long RETRY_DELAY_MS = 2000;

    private final String mUrl;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    private final Map<String, d> mHubs = new ConcurrentHashMap<>();
    private final AtomicInteger mInvocationId = new AtomicInteger();
    private final ExecutorService mPoller = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signalr-poll");
        thread.setDaemon(true);
        return thread;
    });
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signalr-send");
        thread.setDaemon(true);
        return thread;
    });
    private Runnable mReconnected;
    private volatile String mConnectionToken;
    private volatile String mMessageId;

    public a_2(String url, boolean useDefaultUrl) {
        String base = url.endsWith("/") ? url : url + "/";
        mUrl = useDefaultUrl ? base + "signalr/" : base;
        mClient.setReadTimeout(120, TimeUnit.SECONDS);
    }

    public d e(String hubName) {
        d hub = new d(this, hubName);
        mHubs.put(hubName.toLowerCase(Locale.US), hub);
        return hub;
    }

    public void a(Runnable reconnected) {
        mReconnected = reconnected;
    }

    /**
     * Unlike the library's start(), which chooses its transport itself, this one always uses long
     * polling. The returned future resolves only after negotiate, connect and start have all
     * succeeded, and the poll loop then takes over the poll thread.
     */
    public u<Void> j() {
        final u<Void> started = new u<>();
        mPoller.execute(() -> {
            try {
                JsonObject negotiation = get("negotiate", null).getAsJsonObject();
                mConnectionToken = negotiation.get("ConnectionToken").getAsString();
                readMessages(get("connect", "longPolling"));
                get("start", "longPolling");
            } catch (Exception e) {
                started.triggerError(e);
                return;
            }
            started.setResult(null);
            poll();
        });
        return started;
    }

    u<Void> invoke(String hubName, String method, Object[] args) {
        final u<Void> result = new u<>();
        JsonObject invocation = new JsonObject();
        invocation.addProperty("H", hubName);
        invocation.addProperty("M", method);
        invocation.add("A", mGson.toJsonTree(args == null ? new Object[0] : args));
        invocation.addProperty("I", String.valueOf(mInvocationId.getAndIncrement()));
        final String data = invocation.toString();
        mSender.execute(() -> {
            try {
                RequestBody body = new FormEncodingBuilder().add("data", data).build();
                JsonElement reply = execute(new Request.Builder().url(address("send", "longPolling")).post(body).build());
                // Only the reply's E field is read, so any return value of the hub method is
                // dropped and the future stays u<Void>, where the library's invoke can also hand
                // back a typed result.
                JsonElement error = reply.isJsonObject() ? reply.getAsJsonObject().get("E") : null;
                if (error != null && !error.isJsonNull()) {
                    result.triggerError(new IOException(error.getAsString()));
                } else {
                    result.setResult(null);
                }
            } catch (Exception e) {
                result.triggerError(e);
            }
        });
        return result;
    }

    /**
     * A failed poll is retried every two seconds for as long as the thread is not interrupted. The
     * reconnected callback runs after the first poll that succeeds after a failure, and nothing
     * else reports the outage, whereas the library also has reconnecting and closed events.
     */
    private void poll() {
        boolean failed = false;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                RequestBody body = new FormEncodingBuilder().add("messageId", mMessageId == null ? "" : mMessageId).build();
                readMessages(execute(new Request.Builder().url(address("poll", "longPolling")).post(body).build()));
                if (failed && mReconnected != null) {
                    mReconnected.run();
                }
                failed = false;
            } catch (IOException | RuntimeException e) {
                failed = true;
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void readMessages(JsonElement reply) {
        if (!reply.isJsonObject()) {
            return;
        }
        JsonObject object = reply.getAsJsonObject();
        if (object.has("C")) {
            mMessageId = object.get("C").getAsString();
        }
        if (object.has("M")) {
            for (JsonElement message : object.getAsJsonArray("M")) {
                JsonObject invocation = message.getAsJsonObject();
                d hub = mHubs.get(invocation.get("H").getAsString().toLowerCase(Locale.US));
                if (hub != null) {
                    JsonArray args = invocation.has("A") ? invocation.getAsJsonArray("A") : new JsonArray();
                    hub.dispatch(invocation.get("M").getAsString(), args);
                }
            }
        }
    }

    private JsonElement get(String path, String transport) throws IOException {
        return execute(new Request.Builder().url(address(path, transport)).get().build());
    }

    private JsonElement execute(Request request) throws IOException {
        Response response = mClient.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("SignalR " + request.urlString() + " answered " + response.code());
            }
            String text = response.body().string();
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        } finally {
            response.body().close();
        }
    }

    private String address(String path, String transport) throws IOException {
        List<JsonObject> hubs = new ArrayList<>();
        for (d hub : mHubs.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", hub.getHubName().toLowerCase(Locale.US));
            hubs.add(entry);
        }
        StringBuilder address = new StringBuilder(mUrl).append(path)
                .append("?clientProtocol=").append(PROTOCOL)
                .append("&connectionData=").append(URLEncoder.encode(mGson.toJson(hubs), "UTF-8"));
        if (transport != null) {
            address.append("&transport=").append(transport);
        }
        if (mConnectionToken != null) {
            address.append("&connectionToken=").append(URLEncoder.encode(mConnectionToken, "UTF-8"));
        }
        return address.toString();
    }
}
