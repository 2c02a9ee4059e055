// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: the action run when a
// SignalR future completes. Named as the app's callers name it.
package a.a.a.a;

public interface a_2<T> {
    void a(T result) throws Exception;
}
