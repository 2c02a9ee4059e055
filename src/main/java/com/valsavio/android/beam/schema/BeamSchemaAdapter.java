/*
 * Turns JSON text into the schema objects MasterIndex, PackageIndex and VersionFile with Moshi's
 * streaming JsonReader, walking each document by hand. The public asX methods take a virtual file,
 * a string or an okio source and pass it to a private readX method. The nested readers
 * readPackageInfo, readFileSet and readPackageFile start with the reader at the opening of their
 * object and leave it just past that object's end. Unknown member names are skipped at every
 * level, so extra fields are tolerated. The only shared state is the Moshi instance, which is used
 * only to decode CompatibilitySet values.
 */
package com.valsavio.android.beam.schema;

import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.beam.CompatibilitySet;
import com.valsavio.android.beam.CompatibilitySetTypeAdapter;
import com.valsavio.android.beam.PackageType;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.Okios;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Locale;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeamSchemaAdapter {

  private static final Logger LOG = LoggerFactory.getLogger(BeamSchemaAdapter.class);

  private final Moshi mMoshi;


  /**
   * Registers the custom adapter so that mMoshi.adapter(CompatibilitySet.class) in readFileSet
   * decodes the "compatibility" value with CompatibilitySetTypeAdapter.
   */
  public BeamSchemaAdapter() {
    this.mMoshi = new Moshi.Builder()
        .add(CompatibilitySet.class, new CompatibilitySetTypeAdapter())
        .build();
  }

  private void readFileSet(final JsonReader reader, final PackageIndex index) throws IOException {
    reader.beginObject();
    // The set is added to the index only after endObject, so an object that fails partway through
    // never reaches the index.
    FileSet fileSet = new FileSet();
    while (reader.hasNext()) {

      switch (reader.nextName()) {
        case "compatibility":
          // The adapter consumes exactly the one value under "compatibility" and leaves the reader
          // on the next member name.
          fileSet.setCompatibility(mMoshi.adapter(CompatibilitySet.class).fromJson(reader));
          break;
        case "files":
          reader.beginArray();
          while (reader.hasNext()) {
            // FileSet keeps its files in a TreeSet ordered by path, so a second entry with the
            // same path is dropped.
            fileSet.addFile(readPackageFile(reader));
          }
          reader.endArray();
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    index.addFileSet(fileSet);
  }

  /**
   * Does not catch IOException; each caller decides whether to log it or rethrow it.
   */
  private MasterIndex readMasterIndex(final BufferedSource source) throws IOException {
    final JsonReader reader = JsonReader.of(source);
    final MasterIndex masterIndex = new MasterIndex();
    reader.beginObject();
    while (reader.hasNext()) {

      switch (reader.nextName()) {
        case "version":
          masterIndex.setVersion(reader.nextInt());
          break;
        case "brand":
          masterIndex.setBrand(reader.nextString());
          break;
        case "packages":
          reader.beginArray();
          while (reader.hasNext()) {
            // MasterIndex keeps the first package for each name and ignores later entries with the
            // same name.
            masterIndex.addPackage(readPackageInfo(reader));
          }
          reader.endArray();
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    return masterIndex;
  }

  private PackageFile readPackageFile(final JsonReader jsonReader) throws IOException {
    // Members missing from the JSON fall back to these defaults: empty path and hash, size 0, not
    // optional.
    String hash = "";
    boolean optional = false;
    long size = 0L;
    String path = "";
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {

      switch (jsonReader.nextName()) {
        case "path":
          path = jsonReader.nextString();
          break;
        case "hash":
          hash = jsonReader.nextString();
          break;
        case "size":
          size = jsonReader.nextLong();
          break;
        case "optional":
          optional = jsonReader.nextBoolean();
          break;
        default:
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // The constructor takes no optional flag, so the flag is applied afterwards.
    final PackageFile packageFile = new PackageFile(path, hash, size);
    if (optional) {
      packageFile.setOptional();
    }
    return packageFile;
  }

  /**
   * An IOException during parsing is logged and turned into a null result, so callers must check
   * for null.
   */
  private PackageIndex readPackageIndex(final BufferedSource source) {
    try {
      final JsonReader reader = JsonReader.of(source);
      PackageIndex packageIndex = new PackageIndex();
      reader.beginObject();
      while (reader.hasNext()) {

        switch (reader.nextName()) {
          case "name":
            packageIndex.setName(reader.nextString());
            break;
          case "filesets":
            reader.beginArray();
            while (reader.hasNext()) {
              // Each call reads one file-set object and appends it to packageIndex itself.
              readFileSet(reader, packageIndex);
            }
            reader.endArray();
            break;
          default:
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return packageIndex;

    } catch (IOException e) {
      LOG.error("Error deserializing PackageIndex", e);
      return null;
    }
  }

  private PackageInfo readPackageInfo(JsonReader jsonReader) throws IOException {
    jsonReader.beginObject();

    String name = "";
    String hash = "";
    long size = 0L;
    // CONTENT is used when the "type" member is absent.
    PackageType packageType = PackageType.CONTENT;

    while (jsonReader.hasNext()) {
      switch (jsonReader.nextName()) {
        case "name":
          name = jsonReader.nextString();
          break;
        case "hash":
          hash = jsonReader.nextString();
          break;
        case "size":
          size = jsonReader.nextLong();
          break;
        case "type":
          // Upper-casing with Locale.ROOT maps "content" to CONTENT whatever the device locale is.
          // A name with no matching constant makes valueOf throw IllegalArgumentException.
          packageType = PackageType.valueOf(jsonReader.nextString().toUpperCase(Locale.ROOT));
          break;
        default:
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // A package named "gameregistry", in any letter case, is always typed GAMEREGISTRY, overriding
    // whatever "type" said.
    if (name.equalsIgnoreCase("gameregistry")) {
      packageType = PackageType.GAMEREGISTRY;
    }

    return new PackageInfo(name, hash, size, packageType);
  }

  private VersionFile readVersionFile(final JsonReader reader) throws IOException {
    final VersionFile versionFile = new VersionFile();
    reader.beginObject();

    // Members other than "versions" are skipped.
    while (reader.hasNext()) {
      if (!reader.nextName().equals("versions")) {
        reader.skipValue();
        continue;
      }
      reader.beginArray();
      while (reader.hasNext()) {
        reader.beginObject();

        // -1 and null mean the member was not seen, and the entry is kept only if both are filled
        // in. A missing "force" counts as true.
        int beamVersion = -1;
        ClientVersion clientVersion = null;
        boolean force = true;

        while (reader.hasNext()) {
          final String nextName = reader.nextName();

          switch (nextName) {
            case "beam":
              // The beam version arrives as a JSON string, so "12" becomes 12. Non-numeric text
              // throws NumberFormatException.
              beamVersion = Integer.parseInt(reader.nextString());
              break;
            case "client":
              clientVersion = ClientVersion.parse(reader.nextString());
              break;
            case "force":
              force = reader.nextBoolean();
              break;
            default:
              reader.skipValue();
              break;
          }
        }

        // Entries with a beam of 0 or below, or with no client, are read to the end but discarded.
        if (beamVersion > 0 && clientVersion != null) {
          versionFile.addVersionOverride(clientVersion, beamVersion, force);
        }
        reader.endObject();
      }

      reader.endArray();
    }

    reader.endObject();

    return versionFile;
  }

  public MasterIndex asMasterIndex(final IVFile file) throws IOException {
    // The source is closed in the finally block even when parsing throws, and the IOException
    // still propagates.
    final BufferedSource source = file.read();
    MasterIndex index;
    try {
      index = readMasterIndex(source);
    } finally {
      source.close();
    }
    if (index != null) {
      LOG.debug("Parsed MasterIndex {} from {}", index, file.getPath());
    }
    return index;
  }

  public MasterIndex asMasterIndex(final String json) throws IOException {
    // Delegates to the source overload, which logs a parse failure before rethrowing it.
    return asMasterIndex(Okios.source(json));
  }

  public MasterIndex asMasterIndex(final BufferedSource source) throws IOException {
    try {
      return readMasterIndex(source);
    } catch (IOException e) {
      LOG.error("Error parsing MasterIndex JSON.", e);
      throw e;
    }
  }

  public PackageIndex asPackageIndex(final IVFile file) throws IOException {
    final BufferedSource source = file.read();
    final PackageIndex pi;
    try {
      // Goes through the source overload, so a parse error yields null rather than an exception;
      // only opening or closing the file can throw here.
      pi = asPackageIndex(source);
    } finally {
      source.close();
    }
    if (pi != null) {
      LOG.debug("Parsed PI {} from {}", pi.getName(), file.getPath());
    }
    return pi;
  }

  /**
   * Returns null when the JSON cannot be parsed.
   */
  public PackageIndex asPackageIndex(final String json) {
    final BufferedSource source = Okios.source(json);
    return readPackageIndex(source);
  }

  public PackageIndex asPackageIndex(final BufferedSource source) throws IOException {
    return readPackageIndex(source);
  }

  public VersionFile asVersionFile(final String json) throws IOException {
    final BufferedSource source = Okios.source(json);
    return asVersionFile(source);
  }

  public VersionFile asVersionFile(final BufferedSource source) throws IOException {
    // No wrapping or logging happens here, so read errors from readVersionFile reach the caller
    // directly.
    final JsonReader reader = JsonReader.of(source);
    return readVersionFile(reader);
  }

}
