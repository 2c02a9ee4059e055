// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: a handler for a hub
// event without arguments. Named as the app's callers name it.
package a.a.a.a.b;

public interface g {
    void a();
}
