/*
 * Models a request entering the proxy: its method, normalized path, ordered parameters, and flags
 * derived from headers and the path. The first path set is also kept as requestPath, and later
 * setPath calls do not change it. isOriginRequest and markAsOrigin read and write the
 * X-NWJC-Remote header inherited from HttpMessage.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Set;

import javax.annotation.Nonnull;

public class ProxyRequest extends HttpMessage {

	/**
	 * Kept in insertion order; adding an existing name replaces its value but keeps its original
	 * position.
	 */
	private final LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

	private String method;
	private String path;
	private String requestPath;

	public ProxyRequest(@Nonnull String method) {

		this.method = Guard.againstNullOrEmpty(method, "method");
	}

	ProxyRequest(String method, @Nonnull String path) {
		this(method);
		setPath(path);
	}

	public static ProxyRequest get(@Nonnull String path) {
		return new ProxyRequest(METHOD_GET, path);
	}

	public static ProxyRequest head(@Nonnull String path) {
		return new ProxyRequest(METHOD_HEAD, path);
	}

	public static ProxyRequest post(@Nonnull String path) {
		return new ProxyRequest(METHOD_POST, path);
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public String getPath() {
		return this.path;
	}

	public String getRequestPath() {
		return StringUtils.getValueOrDefault(this.requestPath, this.path);
	}

	public void setPath(@Nonnull String path) {
		// Collapses doubled slashes in one left-to-right pass: /a//b becomes /a/b, but /a///b
		// becomes /a//b.
		this.path = Guard.againstNull(path, "path").replace("//", "/");

		if (StringUtils.isNullOrEmpty(this.requestPath)) {
			this.requestPath = this.path;
		}
	}

	public String getMethod() {
		return method;
	}

	/**
	 * Optional request parameter
	 */
	public String getParameter(String name) {
		return parameters.get(name);
	}

	public Set<String> getParameterNames() {
		return parameters.keySet();
	}

	public boolean isGet() {
		return method.equals(METHOD_GET);
	}

	public boolean isHtml() {
		String acceptType = getAcceptType();

		return acceptType != null && acceptType.contains(HTML_MIME);
	}

	public boolean isManifest() {
		// True when the accept type contains the manifest MIME type, or when the path's extension
		// equals .appcache ignoring case.
		return getAcceptType().contains(MANIFEST_MIME) || PathUtils.getExtension(path).equalsIgnoreCase(".appcache");
	}

	public boolean isOriginRequest() {

		// A missing header defaults to empty, so only an explicit origin value, in any casing,
		// counts.
		return StringUtils.getValueOrDefault(getHeader(REMOTE_HEADER), "").equalsIgnoreCase(ORIGIN_VALUE);
	}

	public boolean isNotOriginRequest() {
		return !isOriginRequest();
	}

	public void markAsOrigin() {
		setHeader(REMOTE_HEADER, ORIGIN_VALUE);
	}

	public String getAcceptType() {
		return StringUtils.getValueOrDefault(getHeader(ACCEPT_TYPE_HEADER), "");
	}

	@Override
	public String toString() {
		return path;
	}
}
