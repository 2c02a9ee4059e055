// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: the proxy of one hub,
// which invokes hub methods through its connection and hands hub events to the handlers set here.
package a.a.a.a.b;

import a.a.a.a.u;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d {
    private final a_2 mConnection;
    private final String mHubName;
    private final Map<String, EventHandler> mHandlers = new ConcurrentHashMap<>();

    private interface EventHandler {
        void run(JsonArray args);
    }

    d(a_2 connection, String hubName) {
        mConnection = connection;
        mHubName = hubName;
    }

    String getHubName() {
        return mHubName;
    }

    public u<Void> a(String method, Object... args) {
        return mConnection.invoke(mHubName, method, args);
    }

    public void b(String event) {
        mHandlers.remove(event.toLowerCase(Locale.US));
    }

    public void a(String event, final g handler) {
        mHandlers.put(event.toLowerCase(Locale.US), args -> handler.a());
    }

    public <E1> void a(String event, final h<E1> handler, final Class<E1> clazz) {
        final Gson gson = new Gson();
        mHandlers.put(event.toLowerCase(Locale.US), args -> handler.a(gson.fromJson(args.get(0), clazz)));
    }

    void dispatch(String event, JsonArray args) {
        EventHandler handler = mHandlers.get(event.toLowerCase(Locale.US));
        if (handler != null) {
            handler.run(args);
        }
    }
}
