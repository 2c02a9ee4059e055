/*
 * Reads a categories JSON file through the virtual file system and maps it onto a CategoryConfig
 * using a default Gson instance.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.games.schema.CategoryConfig;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;
import com.google.gson.Gson;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameCategoriesReader {

  private static final Logger LOG = LoggerFactory.getLogger(GameCategoriesReader.class);

  private final Gson mGson;

  public GameCategoriesReader() {
    this.mGson = new Gson();
  }

  /**
   * Returns null when the file cannot be read; malformed JSON throws JsonSyntaxException to the
   * caller, and Gson returns null for empty content.
   */
  public CategoryConfig readCategoryConfig(IVFile configurationFile) {
    try {
      String jsonData = VFiles.readUtf8(configurationFile);
      CategoryConfig config = mGson.fromJson(jsonData, CategoryConfig.class);
      return config;
    }
    catch (IOException e) {
      LOG.warn("Unable to read game registry file [" + configurationFile.getPath() + "]");
    }

    return null;
  }

}
