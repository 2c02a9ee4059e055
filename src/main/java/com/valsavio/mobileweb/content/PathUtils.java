/*
 * String helpers for "/"-separated paths, used to build and split request paths. Most of them
 * treat null like an empty string and return "" for it. join instead returns its prefix unchanged
 * when the path is null or empty, so its result can be null.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.util.StringUtils;

public final class PathUtils {
    public static final char SEPARATOR = '/';

    private PathUtils() {
    }

    /**
     * Returns the text after the last "/", the whole value when there is no slash, and "" for a
     * trailing slash, null or empty. Example: "a/b/c.js" gives "c.js" and "a/b/" gives "".
     */
    public static String getFileName(String value) {
        if(StringUtils.isNullOrEmpty(value)) {
            value="";
        } else {
            final int lastSlash = value.lastIndexOf(SEPARATOR);
            if (lastSlash!=-1) {
                if(value.length()==lastSlash+1) {
                    value="";
                } else {
                    value=value.substring(lastSlash + 1);
                }
            }
        }
        return value;
    }

    /**
     * Exactly one slash joins the two parts: join("a/", "/b") and join("a", "b") both give "a/b".
     * An empty prefix returns path as it is, leading slash included.
     */
    public static String join(String prefix, String path) {
        if (StringUtils.isNullOrEmpty(path)==false) {
            if (StringUtils.isNullOrEmpty(prefix)) {
                prefix=path;
            } else {
                prefix = ensureTrailingSlash(prefix) + stripLeadingSlash(path);
            }
        }
        return prefix;
    }

    /**
     * Looks only at the file name and returns the extension with its dot: "dir.v2/file" gives "",
     * "x.tar.gz" gives ".gz" and "file." gives "".
     */
    public static String getExtension(String path)
    {
        String ext;
        String fileName = getFileName(path);
        int lastIndexOf = fileName.lastIndexOf('.');
        if (lastIndexOf==-1||(lastIndexOf+1==fileName.length())) {
            ext="";
        } else {
            ext= fileName.substring(lastIndexOf);
        }
        return ext;
    }

    public static String ensureTrailingSlash(String path) {
        if (StringUtils.isNullOrEmpty(path)) {
            path="";
        } else if(path.charAt(path.length()-1)!=SEPARATOR) {
            path=path+SEPARATOR;
        }
        return path;
    }

    public static String stripLeadingSlash(String path) {
        if (StringUtils.isNullOrEmpty(path)) {
            path="";
        } else if(path.charAt(0)==SEPARATOR) {
            if(path.length()==1) {
                path="";
            } else {
                path=path.substring(1);
            }
        }
        return path;
    }

    /**
     * Removes only one trailing slash, so "a//" becomes "a/".
     */
    public static String stripTrailingSlash(String path) {
        if (StringUtils.isNullOrEmpty(path)) {
            path="";
        } else if(path.charAt(path.length()-1)==SEPARATOR) {
            path=path.substring(0, path.length()-1);
        }
        return path;
    }
}
