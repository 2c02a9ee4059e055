/*
 * Shared base for proxied HTTP requests and responses: a case-insensitive header map plus an
 * optional body held fully in memory. setBody drains and closes the given source into a Buffer,
 * and getBodySource hands out a clone. The body can therefore be read any number of times without
 * consuming the stored copy. Content type, encoding and cache control getters return an empty
 * string instead of null.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.Okios;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;
import java.util.Set;
import java.util.TreeMap;

import okio.Buffer;
import okio.BufferedSource;
import okio.Source;

public abstract class HttpMessage {

	public static final String GZIP_ENCODING = "gzip";

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_HEAD = "HEAD";

	public static final int STATUS_OK = 200;
	public static final int STATUS_NOT_FOUND = 404;
	public static final int STATUS_GATEWAY_TIMEOUT = 504;

	public static final String ACCEPT_TYPE_HEADER = "Accept-Type";
	public static final String CACHE_CONTROL_HEADER = "Cache-Control";
	public static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
	public static final String CONTENT_LENGTH_HEADER = "Content-Length";
	public static final String CONTENT_TYPE_HEADER = "Content-Type";
	public static final String DATE_HEADER = "Date";
	public static final String EXPIRES_HEADER = "Expires";
	public static final String LAST_MODIFIED_HEADER = "Last-Modified";
	public static final String HOST_HEADER = "Host";
	public static final String RANGE_HEADER = "Range";
	public static final String TRANSFER_ENCODING_HEADER = "Transfer-Encoding";
	public static final String REMOTE_HEADER = "X-NWJC-Remote";

	public static final String JS_MIME = "application/javascript";
	public static final String JSON_MIME = "application/json";
	public static final String TEXT_JS_MIME = "text/javascript";
	public static final String HTML_MIME = "text/html";
	public static final String MANIFEST_MIME = "text/cache-manifest";
	public static final String FORM_MIME = "application/x-www-form-urlencoded";

	public static final String ORIGIN_VALUE = "origin";
	public static final String CDN_VALUE = "cdn";

	/**
	 * CASE_INSENSITIVE_ORDER makes Content-Type and content-type the same key; putting an existing
	 * name in different casing replaces the value but keeps the key spelling stored first.
	 */
	private final TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	private Buffer body = null;

	protected HttpMessage() {
	}


	public Set<String> getHeaderNames() {
		// Returns the map's live key view, so removals through it affect the headers.
		return headers.keySet();
	}

	public void removeHeader(String name) {
		// Lowercasing does not change the lookup, since the map compares names ignoring case.
		headers.remove(name.toLowerCase());
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setBody(Source body) throws IOException {

		if (body == null) {
			this.body = null;
		} else {

			// Reads the whole source into memory before closing it; a failure in writeAll
			// propagates before close runs.
			Buffer buffer = new Buffer();
			buffer.writeAll(body);
			body.close();

			this.body = buffer;
		}
	}

	public String getContentType() {
		return StringUtils.getValueOrDefault(getHeader(CONTENT_TYPE_HEADER), "");
	}

	public String getHeader(String name) {
		return headers.get(name);
	}

	public String getContentEncoding() {
		return StringUtils.getValueOrDefault(getHeader(CONTENT_ENCODING_HEADER), "");
	}

	public void setContentType(String contentType) {
		setHeader(CONTENT_TYPE_HEADER, contentType);
	}

	public String getCacheControl() {
		return StringUtils.getValueOrDefault(getHeader(CACHE_CONTROL_HEADER), "");
	}

	public void setBodyFromFile(String path) throws IOException {
		setBody(Okios.source(path));
	}

	public BufferedSource getBodySource() throws IOException {
		// Each call returns an independent clone, so readers never consume the stored body;
		// returns null when no body was set.
		return body == null ? null : body.clone();
	}

	public String getBodyText() throws IOException {

		return VFiles.readUtf8(getBodySource());
	}
}
