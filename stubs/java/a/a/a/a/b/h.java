// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: a handler for a hub
// event with one argument. Named as the app's callers name it.
package a.a.a.a.b;

public interface h<E1> {
    void a(E1 value);
}
