/*
 * Reads a new-games JSON file through the virtual file system and maps it onto a NewGamesConfig
 * using a default Gson instance; each call reads the file afresh.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.games.schema.NewGamesConfig;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;
import com.google.gson.Gson;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewGamesReader {

  private static final Logger LOG = LoggerFactory.getLogger(NewGamesReader.class);

  private final Gson mGson;

  public NewGamesReader() {
    this.mGson = new Gson();
  }

  /**
   * Returns null only on a read error; JSON syntax errors propagate.
   */
  public NewGamesConfig readNewGamesConfig(IVFile configurationFile) {
    try {
      String jsonData = VFiles.readUtf8(configurationFile);
      // Gson yields null for empty content, so a null result can also mean the file had nothing in
      // it.
      NewGamesConfig config = mGson.fromJson(jsonData, NewGamesConfig.class);
      return config;
    }
    catch (IOException e) {
      LOG.warn("Unable to read new games file [" + configurationFile.getPath() + "]");
    }

    return null;
  }

}
