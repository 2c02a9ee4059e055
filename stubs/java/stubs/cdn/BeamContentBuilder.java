// Stand-in for the Beam content CDN, for tests and local runs: lays out plain content in the CDN's format.
package stubs.cdn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Writes a Beam content folder (notes beam.md §5.1-§5.6, §5.12):
 * <pre>
 *   {platform}/{brand}/version.json           {"versions":[{"client":..,"beam":..,"force":..}]}  (only key)
 *   {platform}/{brand}/{brand}_{%05d}.json    master index
 *   raw/{sha1[0..3]}/{sha1}.raw               every package index and every content file
 * </pre>
 * Package files are read when {@link #build} runs, so a test can change them and publish the next
 * version into the same folder. Raw files are content-addressed and never removed.
 */
public final class BeamContentBuilder {

  public static final String DEFAULT_PLATFORM = "android";
  private static final List<String> TYPES = Arrays.asList("core", "config", "gameregistry", "content");

  private final String platform;
  private final String brand;
  private final Map<String, String[]> packages = new LinkedHashMap<>(); // name -> {type, dir}
  private final List<String> versions = new ArrayList<>();              // JSON entries of version.json

  public BeamContentBuilder(String platform, String brand) {
    this.platform = requireSegment(platform, "platform");
    this.brand = requireSegment(brand, "brand");
  }

  /** Adds (or replaces, by name) a package whose files are every file under {@code dir}. */
  public BeamContentBuilder addPackage(String name, String type, File dir) {
    if (name == null || name.isEmpty()) {
      throw new IllegalArgumentException("package name is empty");
    }
    String t = type == null ? "content" : type.toLowerCase(Locale.ROOT);
    if (!TYPES.contains(t)) {
      throw new IllegalArgumentException("package type must be one of " + TYPES + ": " + type);
    }
    if (!dir.isDirectory()) {
      throw new IllegalArgumentException("not a directory: " + dir);
    }
    packages.remove(name);
    packages.put(name, new String[] {t, dir.getAbsolutePath()});
    return this;
  }

  public BeamContentBuilder removePackage(String name) {
    packages.remove(name);
    return this;
  }

  /** Adds an entry of version.json; {@code client} is "major.minor" (e.g. "1.2"). */
  public BeamContentBuilder addVersion(String client, int beam, boolean force) {
    if (client == null || client.isEmpty() || beam <= 0) {
      throw new IllegalArgumentException("need a client and a positive beam version");
    }
    versions.add("{\"client\":" + quote(client) + ",\"beam\":" + beam + ",\"force\":" + force + "}");
    return this;
  }

  public BeamContentBuilder clearVersions() {
    versions.clear();
    return this;
  }

  /**
   * Writes the raw files, the master index for {@code beamVersion} and version.json under
   * {@code outDir}. Returns the master index file.
   */
  public File build(int beamVersion, File outDir) throws IOException {
    if (beamVersion <= 0) {
      throw new IllegalArgumentException("beam version must be positive: " + beamVersion);
    }
    StringBuilder master = new StringBuilder();
    master.append("{\"version\":").append(beamVersion)
        .append(",\"brand\":").append(quote(brand))
        .append(",\"packages\":[");
    boolean first = true;
    for (Map.Entry<String, String[]> e : packages.entrySet()) {
      byte[] index = packageIndex(e.getKey(), new File(e.getValue()[1]), outDir);
      String hash = writeRaw(outDir, index);
      master.append(first ? "" : ",")
          .append("{\"name\":").append(quote(e.getKey()))
          .append(",\"hash\":\"").append(hash)
          .append("\",\"size\":").append(index.length)
          .append(",\"type\":\"").append(e.getValue()[0]).append("\"}");
      first = false;
    }
    master.append("]}\n");
    File masterFile = new File(outDir, masterIndexPath(beamVersion));
    writeAtomically(masterFile, master.toString().getBytes(StandardCharsets.UTF_8));
    String versionJson = "{\"versions\":[" + String.join(",", versions) + "]}\n";
    writeAtomically(new File(outDir, versionFilePath()), versionJson.getBytes(StandardCharsets.UTF_8));
    return masterFile;
  }

  /** "{platform}/{brand}/version.json", relative to the content root. */
  public String versionFilePath() {
    return platform + "/" + brand + "/version.json";
  }

  /** "{platform}/{brand}/{brand}_{%05d}.json", relative to the content root. */
  public String masterIndexPath(int beamVersion) {
    return platform + "/" + brand + "/" + brand + String.format(Locale.ROOT, "_%05d.json", beamVersion);
  }

  /** "raw/{sha1[0..3]}/{sha1}.raw", relative to the content root. */
  public static String rawPath(String sha1) {
    return "raw/" + sha1.substring(0, 3) + "/" + sha1 + ".raw";
  }

  /** Lower-case hex SHA-1 of {@code bytes}. */
  public static String sha1Hex(byte[] bytes) {
    try {
      StringBuilder sb = new StringBuilder(40);
      for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
        sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Writes each file of the package to raw/ and returns the package index JSON (one fileset, no compatibility). */
  private static byte[] packageIndex(String name, File dir, File outDir) throws IOException {
    Path root = dir.toPath();
    List<Path> files;
    try (Stream<Path> walk = Files.walk(root)) {
      files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
    }
    List<String> paths = new ArrayList<>();
    for (Path p : files) {
      paths.add(root.relativize(p).toString().replace(File.separatorChar, '/'));
    }
    Collections.sort(paths);
    StringBuilder sb = new StringBuilder();
    sb.append("{\"name\":").append(quote(name)).append(",\"filesets\":[{\"files\":[");
    for (int i = 0; i < paths.size(); i++) {
      byte[] bytes = Files.readAllBytes(root.resolve(paths.get(i)));
      String hash = writeRaw(outDir, bytes);
      sb.append(i == 0 ? "" : ",")
          .append("{\"path\":").append(quote(paths.get(i)))
          .append(",\"hash\":\"").append(hash)
          .append("\",\"size\":").append(bytes.length)
          .append(",\"optional\":false}");
    }
    sb.append("]}]}\n");
    return sb.toString().getBytes(StandardCharsets.UTF_8);
  }

  private static String writeRaw(File outDir, byte[] bytes) throws IOException {
    String hash = sha1Hex(bytes);
    File f = new File(outDir, rawPath(hash));
    if (!f.isFile() || f.length() != bytes.length) {
      writeAtomically(f, bytes);
    }
    return hash;
  }

  /** Writes to a temporary sibling and renames, so a running server never serves a half-written file. */
  private static void writeAtomically(File target, byte[] bytes) throws IOException {
    File dir = target.getAbsoluteFile().getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("cannot create " + dir);
    }
    Path tmp = Files.createTempFile(dir.toPath(), ".tmp-", ".part");
    try {
      Files.write(tmp, bytes);
      Files.move(tmp, target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    } finally {
      Files.deleteIfExists(tmp);
    }
  }

  static String quote(String s) {
    StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') {
        sb.append('\\').append(c);
      } else if (c < 0x20) {
        sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.append('"').toString();
  }

  private static String requireSegment(String s, String what) {
    if (s == null || s.isEmpty() || s.contains("/") || s.contains("\\") || s.equals(".") || s.equals("..")) {
      throw new IllegalArgumentException("bad " + what + ": " + s);
    }
    return s;
  }
}
