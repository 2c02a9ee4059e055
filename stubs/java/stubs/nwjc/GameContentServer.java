// Stand-in for the NWJC games' content origin and CDN, for tests and local runs: serves a content
// folder over HTTP on loopback.
package stubs.nwjc;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The origin and CDN of the NWJC games on 127.0.0.1, under {@link #BASE_PATH}, for a folder
 * {@code root} that holds {@code Games/<provider>/<gameName>/...}:
 * <ul>
 * <li>{@code GET versionString}: the version string given at start, as plain text;</li>
 * <li>{@code GET assets/hashes?gameProvider=&gameName=}: a JSON object of each file of the game's
 * folder (path relative to it) to the hex MD5 of its bytes; 404 for an unknown game;</li>
 * <li>{@code GET game/<provider>/<version>?gameName=}: the game's {@code index.html}, with
 * {@code {{origin}}} replaced by this server's base URL; 404 for another version;</li>
 * <li>{@code GET|HEAD <path>}: the file {@code root/<path>}; 404 when missing, 400 for "." or
 * ".." segments.</li>
 * </ul>
 * Other methods get 405. The paths asked for are kept, in order ({@link #requests()}).
 */
public final class GameContentServer extends NanoHTTPD {
    public static final String BASE_PATH = "/MobileWebGames/";
    /** The sample NWJC game GoldRush (provider "valsavio"). */
    public static final File SAMPLE_CONTENT = new File("stubs/nwjc/content");

    private final File mRoot;
    private final String mVersion;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

    /** {@code port} 0 picks a free port; see {@link #getBaseUrl()} after {@link #start()}. */
    public GameContentServer(File root, String versionString, int port) {
        super("127.0.0.1", port);
        mRoot = root;
        mVersion = versionString;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + BASE_PATH;
    }

    public List<String> requests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        mRequests.add(uri);
        if (session.getMethod() != Method.GET && session.getMethod() != Method.HEAD) {
            return text(Response.Status.METHOD_NOT_ALLOWED, "Only GET and HEAD.");
        }
        if (!uri.startsWith(BASE_PATH)) {
            return text(Response.Status.NOT_FOUND, "Not found.");
        }
        String path = uri.substring(BASE_PATH.length());
        for (String segment : path.split("/")) {
            if (segment.equals(".") || segment.equals("..")) {
                return text(Response.Status.BAD_REQUEST, "Bad path.");
            }
        }
        Map<String, String> params = session.getParms();
        try {
            if (path.equals("versionString")) {
                return text(Response.Status.OK, mVersion);
            }
            if (path.equals("assets/hashes")) {
                File game = gameFolder(params.get("gameProvider"), params.get("gameName"));
                return game.isDirectory()
                        ? newFixedLengthResponse(Response.Status.OK, "application/json", hashes(game))
                        : text(Response.Status.NOT_FOUND, "No such game.");
            }
            String[] parts = path.split("/");
            if (parts.length == 3 && parts[0].equals("game")) {
                File page = new File(gameFolder(parts[1], params.get("gameName")), "index.html");
                if (!parts[2].equals(mVersion) || !page.isFile()) {
                    return text(Response.Status.NOT_FOUND, "No such game or version.");
                }
                String html = new String(read(page), StandardCharsets.UTF_8).replace("{{origin}}", getBaseUrl());
                return newFixedLengthResponse(Response.Status.OK, "text/html", html);
            }
            File file = new File(mRoot, path);
            if (!file.isFile()) {
                return text(Response.Status.NOT_FOUND, "Not found.");
            }
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return text(Response.Status.INTERNAL_ERROR, e.toString());
        }
    }

    private File gameFolder(String provider, String gameName) {
        return new File(mRoot, "Games/" + provider + "/" + gameName);
    }

    private static Response text(Response.Status status, String text) {
        return newFixedLengthResponse(status, "text/plain", text);
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String hashes(File game) throws IOException {
        Map<String, String> hashes = new TreeMap<>();
        collect(game, "", hashes);
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : hashes.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(entry.getKey().replace("\\", "\\\\").replace("\"", "\\\"")).append("\":\"")
                    .append(entry.getValue()).append('"');
        }
        return json.append('}').toString();
    }

    private static void collect(File dir, String prefix, Map<String, String> hashes) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + "/", hashes);
            } else {
                hashes.put(prefix + file.getName(), md5(read(file)));
            }
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Usage: GameContentServer <contentDir> <versionString> <port> */
    public static void main(String[] args) throws Exception {
        GameContentServer server = new GameContentServer(new File(args[0]), args[1], Integer.parseInt(args[2]));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Serving " + args[0] + " at " + server.getBaseUrl() + " (Ctrl-C stops)");
        Thread.currentThread().join();
    }
}
