package com.valsavio.mobileweb.content.handlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers and is abstract, so it is never instantiated.
 */
public abstract class AppCacheParser {
    public static final String MANIFEST_HEADER = "CACHE MANIFEST";
    public static final String CACHE_HEADER = "CACHE:";
    private static final Logger LOG = LoggerFactory.getLogger(AppCacheParser.class);
    /**
     * Matched with matches(), so the whole line must be "# " followed by exactly 32 hex digits;
     * group 1 keeps the digits' case.
     */
    public static final Pattern HASH_PATTERN = Pattern.compile("# ([a-fA-F0-9]{32})");

    /**
     * <h3>Parse the specified text into a {@link AppCacheManifest}.</h3>
     * <p/>
     * <pre>
     * CACHE MANIFEST
     * # 521127145f2e490abca5ee2b9c97e476
     *
     * CACHE:
     * appmanifest.json
     * /Data/webroot/bin/appframework.js
     * /Data/webroot/bin/appframework.min.js
     * WebJs/EventLogger.js
     * WebJs/CryptoJS.js
     * /Images/s.png
     * /Images/l.png
     * /Images/a.png
     * /Images/r.png
     * /Images/b.png
     * /Images/c.png
     * /Images/q.png
     * /Audio/Common/core.ogg
     * /Audio/Common/core.m4a
     * WebJs/dispatcher.js?v=7
     * </pre>
     *
     * @param text is the manifest to be parsed; CANNOT be {@code null}
     * @return an {@link AppCacheManifest} if the text is valid otherwise {@code null}. Any parsing errors are written
     * to the log.
     */
    public static AppCacheManifest parse(@Nonnull final String text) throws ManifestException, IOException {
        // Layout is strict: header, hash line, one blank line, "CACHE:", then entries up to a
        // blank line. Comparisons are exact, so extra spaces fail.
        try {
            AppCacheManifest manifest = new AppCacheManifest();

            BufferedReader reader = new BufferedReader(new StringReader(text));

            // Order matters: each helper consumes exactly one line, or several in the case of
            // readEntries.
            expectLine(reader, MANIFEST_HEADER);
            manifest.setHash(readHash(reader, HASH_PATTERN));

            expectBlankLine(reader);
            expectLine(reader, CACHE_HEADER);
            manifest.setEntries(readEntries(reader));

            return manifest;
        } catch (ManifestException | IOException e) {
            LOG.warn(e.getMessage(), e);
            return null;
        }
    }

    /**
     * @return the token
     */
    private static String expectLine(BufferedReader reader, String expectedToken) throws ManifestException, IOException {
        String token = reader.readLine();

        if (token == null) {
            throw new ManifestException(String.format("No more tokens, expected [%s]", expectedToken));
        }

        if (!token.equals(expectedToken)) {
            throw new ManifestException(String.format("Unexpected token, expected [%s] actual [%s]", expectedToken,
                    token));
        }

        return token;
    }

    /**
     * When we finally read the hash, match the hash to a {@link Pattern}.
     *
     * @return the hash
     */
    private static String readHash(BufferedReader reader, Pattern pattern) throws ManifestException, IOException {
        String token = reader.readLine();

        if (token == null) {
            throw new ManifestException(String.format("No more tokens, expected [%s]", pattern));
        }

        Matcher matcher = pattern.matcher(token);
        if (!matcher.matches()) {
            throw new ManifestException(String.format("Unexpected token, expected [%s] actual [%s]", pattern,
                    token));
        }

        return matcher.group(1);
    }

    /**
     * Read all tokens into a {@link List}. The list will be exhausted when an empty line is encountered.
     *
     * @return a list of all entries found
     */
    private static List<String> readEntries(BufferedReader reader) throws ManifestException, IOException {
        // readLine strips the line terminator, so both "\n" and "\r\n" endings work.
        String token = reader.readLine();

        if (token == null) {
            throw new ManifestException(String.format("No more tokens, expected [%s]", MANIFEST_HEADER));
        }

        List<String> entries = new ArrayList<>();
        // An empty first line yields an empty list. The entry block ends at a blank line
        // or at end of text.
        while (!token.isEmpty()) {
            entries.add(token);

            token = reader.readLine();
            if (token == null) {
                break;
            }
        }

        return entries;
    }

    private static void expectBlankLine(BufferedReader reader) throws ManifestException, IOException {
        String token = reader.readLine();

        if (token == null) {
            throw new ManifestException("No more tokens, expected []");
        }

        if (!token.isEmpty()) {
            throw new ManifestException(String.format("Unexpected token expected [] actual [%s]",
                    token));
        }
    }
}
