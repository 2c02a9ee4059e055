/*
 * Represents a response served by the local proxy, holding a status code and either an in-memory
 * body inherited from HttpMessage or a backing file. When a file is set, getBodySource, getSize
 * and getChecksum read from the file; otherwise they use the superclass body. Temporary files get
 * special handling: setFile deletes a previous TempFile before replacing it, setBody writes into
 * an existing TempFile instead of replacing it, and dispose closes it. The status and content-type
 * helpers classify the response for callers deciding how to handle it.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.TempFile;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;
import java.net.HttpURLConnection;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachedResponse extends HttpMessage implements IDisposable {
    private static final Logger LOG = LoggerFactory.getLogger(CachedResponse.class);
    private int statusCode = HttpURLConnection.HTTP_OK;
    private IVFile cachedFile = null;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * A null argument is ignored and the current file kept. A replaced file is deleted only if it
     * is a TempFile; a failed delete is logged and the new file is still stored.
     */
    public void setFile(IVFile file) {
        if (null != file) {
            if (null != cachedFile) {
                if (cachedFile instanceof TempFile) {
                    TempFile tempFile = (TempFile) this.cachedFile;
                    try {
                        tempFile.delete();
                    } catch (IOException e) {
                        LOG.warn("Could not delete temp file. "+tempFile.toString());
                    }
                }
            }
            this.cachedFile = file;
        }
    }

    @Override
    public void setBody(Source body) throws IOException {
        if (null == body) {
            dispose();
            super.setBody(null);
        } else {
            if (null != cachedFile && cachedFile instanceof TempFile) {
                ((TempFile)cachedFile).write(body);
            } else {
                cachedFile = null;
                super.setBody(body);
            }
        }
    }

    @Override
    public void dispose() {
        if(cachedFile != null) {
            if (cachedFile instanceof TempFile) {
                final TempFile vFile = (TempFile) cachedFile;
                try {
                    vFile.close();
                } catch (IOException e) {
                    LOG.warn("Error deleting "+vFile.getBaseFile());
                }
            }
            cachedFile = null;
        }
    }


    @Override
    public BufferedSource getBodySource() throws IOException {
        if (cachedFile==null) {
            return super.getBodySource();
        } else {
            return cachedFile.read();
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isOk() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    public boolean isSuccess() {
        // The 2xx range: 200 to 299 inclusive, since HTTP_MULT_CHOICE is 300.
        return statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    public boolean isRedirect() {
        // The 3xx range: 300 to 399 inclusive, since HTTP_BAD_REQUEST is 400.
        return statusCode >= HttpURLConnection.HTTP_MULT_CHOICE && statusCode < HttpURLConnection.HTTP_BAD_REQUEST;
    }

    public boolean isHtml() {
        // Uses contains, so values with parameters such as "text/html; charset=UTF-8" still match.
        return getContentType().contains("text/html");
    }

    public boolean isCacheManifest() {
        return getContentType().contains("text/cache-manifest");
    }

    public boolean isJavascript() {
        String contentType = getContentType();
        return contentType.contains("text/javascript") || contentType.contains("application/javascript");
    }

    public boolean isGzipped() {
        // Lower-cases the encoding first, so "GZIP" and "gzip" both match.
        return getContentEncoding().toLowerCase().contains("gzip");
    }

    /**
     * A file-backed response reports the file size. Otherwise only an in-memory Buffer body can be
     * measured, and any other stream type throws UnsupportedOperationException. A null body, or an
     * IOException from the superclass, yields 0.
     */
    public long getSize() {
        long l=0;
        if (cachedFile!=null) {
            l=cachedFile.size();
        } else {
            try {
                BufferedSource bodySource = super.getBodySource();
                if(null == bodySource) {
                    l=0;
                } else if(bodySource instanceof Buffer) {
                    l=((Buffer) bodySource).size();
                } else {
                    throw new UnsupportedOperationException();
                }
            } catch (IOException e) {
            }
        }
        return l;
    }
    /**
     * Uses the file's own checksum when the response is file-backed. Otherwise it hashes the
     * in-memory body with VFiles.calculateHash, and returns ByteString.EMPTY for a missing body or
     * on IOException, which CacheEntry.matchesHash treats as never matching.
     */
    public ByteString getChecksum() {
        ByteString byteString;
        if (cachedFile!=null) {
            byteString=cachedFile.getChecksum();
        } else {
            try {
                BufferedSource bodySource = super.getBodySource();
                if(null == bodySource) {
                    byteString=ByteString.EMPTY;
                } else {
                    byteString = VFiles.calculateHash(bodySource);
                }
            } catch (IOException e) {
                byteString = ByteString.EMPTY;
            }
        }
        return byteString;
    }

    public void disableCache() {
        setHeader("Cache-Control", "no-cache, must-revalidate=true");
    }

    public IVFile getFile() {
        return cachedFile;
    }

    public boolean hasFile() {
        return null!=cachedFile;
    }
}
