/*
 * Handles a posted event-log JSON object. It reads the top-level EventSourceID and Description
 * strings, logs them at warn level, answers 200 with the body "Success", and stops the chain. If
 * reading the JSON throws IOException, the error is logged and the request passes on to later
 * processors.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.util.StringUtils;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventLogProcessor implements ContentProcessor {
    /**
     * The package-private constructor lets a different logger be supplied in place of the class
     * logger.
     */
    private final Logger LOG;

    public EventLogProcessor() {
        this(LoggerFactory.getLogger(EventLogProcessor.class));
    }

    EventLogProcessor(Logger log) {
        LOG = log;
    }

    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        try {
            String eventSourceId = null;
            String description = null;

            JsonReader reader = JsonReader.of(request.getBodySource());
            reader.beginObject();
            while (reader.hasNext()) {
                // Unknown keys are skipped with skipValue, so extra fields of any type do not
                // break parsing.
                switch (reader.nextName()) {
                    case "EventSourceID":
                        eventSourceId = reader.nextString();
                        break;
                    case "Description":
                        description = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            // Logs only when both values pass StringUtils.hasValue; the success response is sent
            // either way.
            if (StringUtils.hasValue(eventSourceId) && StringUtils.hasValue(description)) {
                LOG.warn("EventSourceID: {}, Description: {}", eventSourceId, description);
            }

            response.setStatusCode(HttpURLConnection.HTTP_OK);
            response.setBodyFromFile("Success");

            return STOP;
        } catch (IOException e) {
            LOG.error("Error parsing json.", e);
            return CONTINUE;
        }
    }

    @Override
    public void dispose() {
    }
}
