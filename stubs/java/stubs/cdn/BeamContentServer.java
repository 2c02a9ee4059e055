// Stand-in for the Beam content CDN, for tests and local runs: serves a content folder over HTTP,
// and, under /web, a plain page for each page of the operator's web site (a server not had here).
package stubs.cdn;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Static HTTP server on 127.0.0.1 for a folder laid out by {@link BeamContentBuilder}: a file
 * {@code root/a/b} is served at {@code http://127.0.0.1:<port>/content/a/b} with its exact bytes
 * (no gzip). Missing files give 404; {@code .} / {@code ..} segments are refused with 400.
 */
public final class BeamContentServer {

  public static final String PREFIX = "/content";
  /** The operator's web site: {@code /web/<name>.html} is a page with the heading {@code <name>}. */
  public static final String WEB = "/web";

  private final File root;
  private final Http http;

  /** {@code port} 0 picks a free port; see {@link #getPort()} after {@link #start()}. */
  public BeamContentServer(File root, int port) throws IOException {
    this.root = root.getCanonicalFile();
    this.http = new Http(port);
  }

  public void start() throws IOException {
    http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
  }

  public void stop() {
    http.stop();
  }

  public int getPort() {
    return http.getListeningPort();
  }

  /** e.g. {@code http://127.0.0.1:8080/content} (no trailing slash), to use as a Beam server URL. */
  public String getBaseUrl() {
    return "http://127.0.0.1:" + getPort() + PREFIX;
  }

  public File getRoot() {
    return root;
  }

  private final class Http extends NanoHTTPD {

    Http(int port) {
      super("127.0.0.1", port);
    }

    @Override
    public Response serve(IHTTPSession session) {
      String page = session.getUri() == null ? "" : session.getUri();
      if (page.matches(WEB + "/[A-Za-z0-9-]+\\.html")) {
        String name = page.substring(WEB.length() + 1, page.length() - ".html".length());
        return newFixedLengthResponse(Response.Status.OK, MIME_HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>" + name + "</title></head><body><h1>" + name + "</h1>"
            + "<p>This is the operator's " + name + " page.</p></body></html>");
      }
      if (session.getMethod() != Method.GET && session.getMethod() != Method.HEAD) {
        return text(Response.Status.METHOD_NOT_ALLOWED, "GET only");
      }
      String uri = session.getUri(); // already percent-decoded
      if (uri == null || !uri.startsWith(PREFIX + "/")) {
        return text(Response.Status.NOT_FOUND, "not found");
      }
      String rel = uri.substring(PREFIX.length() + 1);
      for (String seg : rel.split("/", -1)) {
        if (seg.isEmpty() || seg.equals(".") || seg.equals("..") || seg.indexOf('\\') >= 0 || seg.indexOf('\0') >= 0) {
          return text(Response.Status.BAD_REQUEST, "bad path");
        }
      }
      try {
        File file = new File(root, rel).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator)) {
          return text(Response.Status.BAD_REQUEST, "bad path");
        }
        if (!file.isFile()) {
          return text(Response.Status.NOT_FOUND, "not found");
        }
        FileInputStream in = new FileInputStream(file);
        String mime = file.getName().endsWith(".json") ? "application/json" : "application/octet-stream";
        return newFixedLengthResponse(Response.Status.OK, mime, in, in.getChannel().size());
      } catch (IOException e) {
        return text(Response.Status.NOT_FOUND, "not found");
      }
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
      return false; // the exact bytes, always
    }

    private Response text(Response.Status status, String msg) {
      return newFixedLengthResponse(status, MIME_PLAINTEXT, msg + "\n");
    }
  }

  /**
   * {@code <contentDir> <outDir> <port> <brand> <client major.minor> <beamVersion> [platform]}:
   * packs every subfolder of contentDir as a package (type = folder name if core, config or
   * gameregistry, else content), writes version.json with one entry (client, beamVersion,
   * force=false), serves outDir and prints the base URL. Runs until killed.
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 6 && args.length != 7) {
      System.err.println("usage: BeamContentServer <contentDir> <outDir> <port|0> <brand> <client major.minor> <beamVersion> [platform]");
      System.exit(2);
    }
    File contentDir = new File(args[0]);
    File outDir = new File(args[1]);
    int port = Integer.parseInt(args[2]);
    int beam = Integer.parseInt(args[5]);
    String platform = args.length == 7 ? args[6] : BeamContentBuilder.DEFAULT_PLATFORM;
    BeamContentBuilder builder = new BeamContentBuilder(platform, args[3]);
    File[] dirs = contentDir.listFiles(File::isDirectory);
    if (dirs == null) {
      throw new IllegalArgumentException("not a directory: " + contentDir);
    }
    Arrays.sort(dirs);
    for (File dir : dirs) {
      String name = dir.getName();
      String lower = name.toLowerCase(Locale.ROOT);
      boolean system = lower.equals("core") || lower.equals("config") || lower.equals("gameregistry");
      builder.addPackage(name, system ? lower : "content", dir);
    }
    builder.addVersion(args[4], beam, false);
    builder.build(beam, outDir);

    final BeamContentServer server = new BeamContentServer(outDir, port);
    server.start();
    Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    System.out.println(server.getBaseUrl());
    System.err.println("Beam CDN stand-in: " + dirs.length + " package(s), beam " + beam + ", version file "
        + server.getBaseUrl() + "/" + builder.versionFilePath());
    Thread.currentThread().join();
  }
}
