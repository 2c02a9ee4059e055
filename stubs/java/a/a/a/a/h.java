// Stand-in for the ASP.NET SignalR 2 Java client, which no registry serves: the callback run when
// a SignalR future fails. Named as the app's callers name it.
package a.a.a.a;

public interface h {
    void a(Throwable error);
}
