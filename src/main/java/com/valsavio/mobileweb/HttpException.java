/*
 * Unchecked exception for a failed HTTP exchange that carries the status code and URL and builds
 * its message from them. The constructors turn the code into text through describeStatus, which
 * names the listed codes and otherwise labels the code by its hundreds class via isStatusClass,
 * and then append the URL when there is one. isClientError and isServerError reuse the same class
 * test, so their checks agree with the message.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.util.StringUtils;

public class HttpException extends RuntimeException {
    /**
     * Codes that describeStatus names exactly; any other code gets a generic label from its
     * hundreds digit.
     */
    public static final class HttpStatus {
        public static final int MOVED_PERMANENTLY = 301;
        public static final int FOUND = 302;
        public static final int NOT_MODIFIED = 304;
        public static final int BAD_REQUEST = 400;
        public static final int UNAUTHORIZED = 401;
        public static final int FORBIDDEN = 403;
        public static final int NOT_FOUND = 404;
        public static final int NOT_ACCEPTABLE = 406;
        public static final int METHOD_NOT_ALLOWED = 405;
        public static final int PROXY_AUTHENTICATION_REQUIRED = 407;
        public static final int REQUEST_TIMEOUT = 408;
        public static final int GONE = 410;
        public static final int INTERNAL_SERVER_ERROR = 500;
        public static final int NOT_IMPLEMENTED = 501;
        public static final int BAD_GATEWAY = 502;
        public static final int SERVICE_UNAVAILABLE = 503;
        public static final int GATEWAY_TIMEOUT = 504;
        public static final int HTTP_VERSION_NOT_SUPPORTED = 505;
        public static final int NETWORK_AUTHENTICATION_REQUIRED = 511;
    }

    private final int statusCode;
    private final String url;

    /**
     * The message comes from static helpers because super must run before the fields are assigned,
     * so it cannot read statusCode or url.
     */
    public HttpException(int statusCode, String url) {
        super(buildMessage(statusCode, url));
        this.statusCode = statusCode;
        this.url = url;
    }

    public HttpException(int statusCode, String url, Throwable cause) {
        super(buildMessage(statusCode, url), cause);
        this.statusCode = statusCode;
        this.url = url;
    }

    /**
     * Examples: 404 gives "404 Not Found". 418 is not listed and 418/100 is 4, giving "418 Client
     * Error". 200 and 600 fail every class test and give "Unexpected code 200" and "Unexpected
     * code 600".
     */
    private static String describeStatus(int statusCode) {
        switch (statusCode) {
            case HttpStatus.MOVED_PERMANENTLY:
                return "301 Moved Permanently";
            case HttpStatus.FOUND:
                return "302 Found";
            case HttpStatus.NOT_MODIFIED:
                return "304 Not Modified";
            case HttpStatus.BAD_REQUEST:
                return "400 Bad Request";
            case HttpStatus.UNAUTHORIZED:
                return "401 Unauthorized";
            case HttpStatus.FORBIDDEN:
                return "403 Forbidden";
            case HttpStatus.NOT_FOUND:
                return "404 Not Found";
            case HttpStatus.METHOD_NOT_ALLOWED:
                return "405 Method Not Allowed";
            case HttpStatus.NOT_ACCEPTABLE:
                return "406 Not Acceptable";
            case HttpStatus.PROXY_AUTHENTICATION_REQUIRED:
                return "407 Proxy Authentication Required";
            case HttpStatus.REQUEST_TIMEOUT:
                return "408 Request Time-out";
            case HttpStatus.GONE:
                return "410 Gone";
            case HttpStatus.INTERNAL_SERVER_ERROR:
                return "500 Internal Server Error";
            case HttpStatus.NOT_IMPLEMENTED:
                return "501 Not Implemented";
            case HttpStatus.BAD_GATEWAY:
                return "502 Bad Gateway";
            case HttpStatus.SERVICE_UNAVAILABLE:
                return "503 Service Unavailable";
            case HttpStatus.GATEWAY_TIMEOUT:
                return "504 Gateway Time-out";
            case HttpStatus.HTTP_VERSION_NOT_SUPPORTED:
                return "505 HTTP Version Not Supported";
            case HttpStatus.NETWORK_AUTHENTICATION_REQUIRED:
                return "511 Network Authentication Required";
            default:
                if (isStatusClass(3, statusCode)) {
                    return statusCode + " Redirection";
                } else if (isStatusClass(4, statusCode)) {
                    return statusCode + " Client Error";
                } else if (isStatusClass(5, statusCode)) {
                    return statusCode + " Server Error";
                }
                return "Unexpected code " + statusCode;
        }
    }

    /**
     * The description always ends with a period, and a space plus the URL is added only when
     * StringUtils.hasValue accepts it. For example, 404 with "/games/list" gives "404 Not Found.
     * /games/list", and 404 with a null URL gives "404 Not Found.".
     */
    private static String buildMessage(int statusCode, String url) {
        String statusDescription = describeStatus(statusCode);
        return new StringBuilder()
                .append(statusDescription).append(".")
                .append(StringUtils.hasValue(url) ? " " + url : "")
                .toString();
    }

    /* package private */
    static boolean isStatusClass(int statusGroup, int statusCode) {
        // Integer division drops the last two digits, so 499/100 is 4 and 500/100 is 5; negative
        // codes give zero or negative quotients and match no class.
        return statusCode / 100 == statusGroup;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True for codes 400 to 499, based on the stored code rather than the message text.
     */
    public boolean isClientError() {
        return isStatusClass(4, statusCode);
    }

    public boolean isServerError() {
        return isStatusClass(5, statusCode);
    }
}
