/*
 * Holds what AppCacheParser.parse produces: the 32-hex-digit hash from the line after the CACHE
 * MANIFEST header and the entry lines after CACHE:. The constructor and setters are
 * package-private, so instances are only filled in from within this package.
 */
package com.valsavio.mobileweb.content.handlers;

import java.util.List;

public class AppCacheManifest {
    private String hash;
    private List<String> entries;

    AppCacheManifest() {
    }

    public String getHash() {
        return hash;
    }

    void setHash(String hash) {
        this.hash = hash;
    }

    void setEntries(List<String> entries) {
        this.entries = entries;
    }

    public List<String> getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppCacheManifest that = (AppCacheManifest) o;

        // Equality depends only on the hash and ignores the entries, which keeps it consistent
        // with hashCode below.
        return hash.equals(that.hash);
    }

    @Override
    public int hashCode() {
        return hash.hashCode();
    }
}
