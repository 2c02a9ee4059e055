// Part of the stand-in for the Raptor game server (a host this project does not rebuild): the
// operator's pages that change its accounts, served beside its HTTP APIs. The form service
// (/forms/form.js, the script of stubs/raptor/form.js, and /forms/submit, where a registration
// creates an account and a password reset sets the password) and the web sign-in page (/signin,
// which issues a login token on a good pair and hands it to the app as a host: message).
package stubs.raptor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

class OperatorPages {
    static final File FORM_SCRIPT = new File("stubs/raptor/form.js");

    private final GameServer mServer;

    OperatorPages(GameServer server) {
        mServer = server;
    }

    void forms(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/form.js")) {
            send(exchange, 200, "application/javascript", new String(Files.readAllBytes(FORM_SCRIPT.toPath()), StandardCharsets.UTF_8));
        } else if (path.endsWith("/submit") && exchange.getRequestMethod().equals("POST")) {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject fields = body.has("Fields") ? body.getAsJsonObject("Fields") : new JsonObject();
            String userName = fields.has("username") ? fields.get("username").getAsString().trim() : "";
            String password = fields.has("password") ? fields.get("password").getAsString().trim() : "";
            String error = submit(body.get("FormName").getAsString(), userName, password);
            JsonObject reply = new JsonObject();
            reply.addProperty("StatusCode", error == null ? 0 : 1);
            if (error != null) {
                reply.addProperty("Message", error);
            }
            send(exchange, 200, "application/json", reply.toString());
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    /** Carries out a submitted form; gives the message for the page when it is refused. */
    private String submit(String formName, String userName, String password) {
        if (!formName.equals("Olr") && !formName.equals("PasswordReset")) {
            return null;
        }
        if (userName.isEmpty() || password.isEmpty()) {
            return "Enter a user name and a password.";
        }
        synchronized (mServer) {
            Account account = mServer.account(userName);
            if (formName.equals("Olr")) {
                if (account != null) {
                    return "This user name is taken.";
                }
                mServer.addAccount(userName, password, userName, 0);
            } else if (account == null) {
                return "There is no user of this name.";
            } else {
                account.mPassword = password;
            }
        }
        return null;
    }

    void signIn(HttpExchange exchange) throws IOException {
        String message = "";
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = formValues(new String(readAll(exchange), StandardCharsets.UTF_8));
            Account account = mServer.authenticate(form.getOrDefault("username", ""), form.getOrDefault("password", ""), Account.REAL);
            if (account != null) {
                String token = mServer.newToken();
                mServer.addLoginToken(token, account.mUserName);
                JsonObject done = new JsonObject();
                done.addProperty("method", "externallogincomplete");
                done.addProperty("token", token);
                send(exchange, 200, "text/html", page("<p>You are signed in.</p><script>var message = " + done
                        + ";\nlocation.href = 'host:' + JSON.stringify(message);</script>"));
                return;
            }
            message = "<p>The user name or password is incorrect.</p>";
        }
        send(exchange, 200, "text/html", page(message + "<form method=\"post\" action=\"/signin\">"
                + "<label>User name <input name=\"username\"></label>"
                + "<label>Password <input name=\"password\" type=\"password\"></label>"
                + "<button type=\"submit\">Sign in</button></form>"));
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
                + "<h1>Sign in</h1>" + body + "</body></html>";
    }

    private static Map<String, String> formValues(String body) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = exchange.getRequestBody().read(buffer); n > 0; n = exchange.getRequestBody().read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The form page is a local file, so its requests come from another origin. */
    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
