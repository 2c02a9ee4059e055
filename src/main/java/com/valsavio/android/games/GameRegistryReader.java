package com.valsavio.android.games;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.games.filters.DeviceBrandFilter;
import com.valsavio.android.games.filters.DeviceModelFilter;
import com.valsavio.android.games.filters.FilterManager;
import com.valsavio.android.games.filters.SDKFilter;
import com.valsavio.android.games.filters.TextureFormatFilter;
import com.valsavio.android.games.schema.GameCardColors;
import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.games.schema.GameInfoStrings;
import com.valsavio.android.games.schema.GameList;
import com.valsavio.android.games.schema.GameMedia;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link GameRegistryReader} is responsible for reading content held in JSON file format and deserializing
 * it into instances of {@link GameList}, {@link GameDetails} and {@link FilterManager}.
 */
class GameRegistryReader {

  private static final Logger logger = LoggerFactory.getLogger(GameRegistryReader.class);

  private final Gson gson = new GsonBuilder()
    .registerTypeAdapter(GameList.class,           GameList.getTypeAdapter())
    .registerTypeAdapter(GameInfoStrings.class,    GameInfoStrings.getTypeAdapter())
    .registerTypeAdapter(GameMedia.class,          GameMedia.getTypeAdapter())
    .registerTypeAdapter(GameCardColors.class,     GameCardColors.getTypeAdapter())
    .registerTypeAdapter(SDKFilter.class,          SDKFilter.DESERIALIZER)
    .registerTypeAdapter(DeviceModelFilter.class,  DeviceModelFilter.DESERIALIZER)
    .registerTypeAdapter(DeviceBrandFilter.class,  DeviceBrandFilter.DESERIALIZER)
    .registerTypeAdapter(TextureFormatFilter.class,  TextureFormatFilter.DESERIALIZER)
    .registerTypeAdapter(FilterManager.class, FilterManager.DESERIALIZER)
    .excludeFieldsWithoutExposeAnnotation()
    .create();

  public GameRegistryReader() { }

  /**
   * Each match is a single brace-delimited name without nested braces or quotes, so one line may
   * yield several matches. The matcher scans the original text, so
   * replacements made in the loop never create new matches.
   */
  private String resolvePlaceholders(String string) {
    Pattern pattern = Pattern.compile("\\{[^{}\"]+\\}");
    Matcher matcher = pattern.matcher(string);

    while (matcher.find()) {
      String matchedValue = matcher.group();
      // Each match is one placeholder such as "{name}"; a match that holds a "/" is split and
      // each part is resolved on its own.
      String[] tokens = matchedValue.split("/");

      for (String token : tokens) {
        string = replacePlaceholder(string, token);
      }
    }

    return string;
  }

  /**
   * Replaces the placeholder "{name}" with the string value of the JSON field "name". For example,
   * "name":"Foo" turns "{name}/x" into "Foo/x". Unknown fields are logged and the text is left as
   * it is.
   */
  private String replacePlaceholder(String string, String token) {
    if (string.indexOf(token) >= 0) {
      String fieldName = token.replace("{", "\"").replace("}", "\"");
      int fieldIndex = string.indexOf(fieldName);

      if (fieldIndex < 0) {
        logger.warn("Unable to locate field [" + fieldName + "] in JSON formatted string.");
      }
      else {
        int quoteBegin = string.indexOf("\"", fieldIndex + fieldName.length());
        // Starts at quoteBegin + 2, so the value must be at least one character long.
        int quoteLast = string.indexOf("\"", quoteBegin + 2);
        String fieldValue = string.substring(quoteBegin + 1, quoteLast);

        // String.replace changes every occurrence of the token, not just the matched one.
        string = string.replace(token, fieldValue);
      }
    }

    return string;
  }

  /**
   * Reads the game list from the given file, returning an empty {@link GameList}
   * if it cannot be read.
   */
  public GameList readGameList(IVFile configurationFile) {
    GameList gameList;

    try {
      String jsonData = VFiles.readUtf8(configurationFile);
      gameList = gson.fromJson(jsonData, GameList.class);

      if (gameList != null) {
        return gameList;
      }

      logger.warn("Could not read games list file from: {}. All games in game registry will be displayed.", configurationFile);
    }
    catch (IOException | JsonSyntaxException e) {
      logger.info("Unable to read content from [" + configurationFile.getPath() + "]." + e.getMessage());
    }

    gameList = new GameList();
    return gameList;
  }

  /**
   * Files that fail to read are skipped. The HashSet drops details that compare equal.
   */
  public Set<GameDetails> readGameDetailsSet(Iterable<IVFile> files) {
    Set<GameDetails> detailsSet = new HashSet<>();

    for (IVFile file : files) {
      GameDetails details = readGameDetails(file);

      if (null != details) {
        detailsSet.add(details);
      }
    }

    return detailsSet;
  }

  /**
   * Reads the filter configuration from the given file, returning an empty
   * {@link FilterManager} if it cannot be read.
   */
  public FilterManager readFilterManager(IVFile configurationFile) {
    FilterManager filterManager;

    try {
      // Read the JSON data from the file.
      String jsonData = VFiles.readUtf8(configurationFile);
      // Convert the JSON data into an instance of filter manager.
      filterManager = gson.fromJson(jsonData, FilterManager.class);

      if (filterManager != null) {
        return filterManager;
      }
    }
    catch (IOException | JsonSyntaxException e) {
      logger.info("Unable to read content from [" + configurationFile.getPath() + "]." + e.getMessage());
    }

    filterManager = new FilterManager();
    return filterManager;
  }

  /**
   * Reads game details for a single game from the given file
   * and constructs and returns a {@link GameDetails} instance.
   */
  GameDetails readGameDetails(IVFile configurationFile) {
    try {
      // Read the JSON data from the file.
      String jsonData = VFiles.readUtf8(configurationFile);
      // Replace placeholders in the JSON data with their variable definitions.
      String filteredJsonData = resolvePlaceholders(jsonData);
      // Convert the JSON data into an instance of game details.
      GameDetails details = gson.fromJson(filteredJsonData, GameDetails.class);

      return details;
    }
    catch (IOException e) {
      logger.warn("Unable to read game registry file [" + configurationFile.getPath() + "]");
    }
    catch (JsonSyntaxException e) {
      CrashDetection.sendWarning(
        new com.google.gson.JsonSyntaxException("Unable to read game registry file [" + configurationFile.getPath() + "]", e)
      );
    }

    return null;
  }

}
