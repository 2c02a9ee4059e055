/*
 * Exposes virtual files to other apps as read-only content URIs. attachInfo records the authority
 * and URI prefix, and onCreate installs the stream strategies. The first open or query call
 * injects the file manager. openAssetFile turns a URI into a file path, resolves it through the
 * manager to its innermost file, and hands it to the first strategy whose canHandle accepts it.
 * Insert, update and delete always throw.
 */
package com.valsavio.android.vfs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.valsavio.android.di.SystemInjectors;
import com.valsavio.android.util.Guard;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VfsContentProvider extends ContentProvider {
    private static final Logger LOG =
            LoggerFactory.getLogger(VfsContentProvider.class.getSimpleName());

    @Inject IVFileManager fileManager;

    private String mPrefix;
    /**
     * Order matters, because the first strategy that accepts a file is the one used.
     */
    private ArrayList<StreamStrategy> mStrategies = new ArrayList<>();
    /**
     * Set only after injection completes; ensureInitialized is synchronized so racing first calls
     * wait for it.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);

    private void checkUriIsForAuthority(@Nonnull Uri uri) {
        Guard.againstNull(uri, "uri");
        // The check is a plain string prefix match, so a URI with another scheme or authority is
        // rejected before any lookup.
        if (!uri.toString().startsWith(mPrefix)) {
            throw new IllegalArgumentException(
                    "The uri must start with " + mPrefix + ". " + uri);
        }
    }

    private synchronized void ensureInitialized() {
        if (!mInitialized.get()) {
            // The injector is taken from the provider's context, so injection happens on the first
            // open or query call rather than in onCreate.
            SystemInjectors.getFromContext(getContext()).inject(this);
            mInitialized.set(true);
        }
    }

    private StreamStrategy getFileStrategy(IVFile vFile) {
        StreamStrategy fileStrategy = null;

        // Returns null when no strategy accepts the file; openAssetFileInternal then returns a
        // null descriptor.
        for (int i = 0; i < mStrategies.size(); i++) {
            if (mStrategies.get(i).canHandle(vFile)) {
                fileStrategy = mStrategies.get(i);
                break;
            }
        }

        return fileStrategy;
    }

    private IVFile resolveFile(IVFilePath path) throws FileNotFoundException {
        IVFile file = fileManager.getFile(path);
        VFiles.throwWhenNullOrMissing(file);
        // The file is unwrapped so strategies see the concrete type; for example, an IPhysicalFile
        // inside a wrapper still matches PhysicalFileStrategy.
        return VFiles.getBaseFile(file);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);

        // Publishes the manifest authority to VPaths, so VPaths.toVfsContentUri builds URIs that
        // checkUriIsForAuthority accepts.
        VPaths.setVfsContentProviderAuthority(info.authority);
        mPrefix = "content://" + VPaths.getVfsContentProviderAuthority() + "/";
    }

    @Override
    public int delete(@Nonnull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    IVFilePath getFilePathFromUri(@Nonnull Uri uri) {
        checkUriIsForAuthority(uri);
        String filePath = uri.getPath();
        return VPaths.file(filePath);
    }

    @Override
    public String getType(@Nonnull Uri uri) {
        IVFilePath filePath = getFilePathFromUri(uri);
        // The type comes from the path extension alone, with no file lookup, so this method needs
        // no injection.
        return MimeTypeMap.getMimeTypeFromExtension(filePath.getExtension());
    }

    @Override
    public Uri insert(@Nonnull Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public boolean onCreate() {
        mStrategies.add(new PhysicalFileStrategy());
        mStrategies.add(new AssetFileDescriptorStrategy());
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@Nonnull Uri uri,
                                             @Nonnull String mode) throws FileNotFoundException {
        ensureInitialized();

        // Only "r" is accepted; for example, "rw" or "w" throws.
        if (!mode.equals("r")) {
            throw new IllegalArgumentException("Cannot support writing!");
        }

        AssetFileDescriptor descriptor = null;

        try {
            descriptor = openAssetFileInternal(getFilePathFromUri(uri));
            if (descriptor == null) {
                LOG.warn("Could not resolve {}", uri);
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged and rethrown so the client sees it; any other IOException
            // is logged and the method returns null.
            LOG.warn(e.getMessage(), e);
            throw e;
        } catch (IOException e) {
            LOG.warn("Error opening file", e);
        }

        return descriptor;
    }

    AssetFileDescriptor openAssetFileInternal(IVFilePath filePath) throws IOException {
        LOG.trace("openAssetFileInternal({})", filePath);

        IVFile vFile = resolveFile(filePath);

        StreamStrategy strategy = getFileStrategy(vFile);
        if (strategy != null) {
            return strategy.openFile(vFile);
        } else return null;
    }

    @Override
    public ParcelFileDescriptor openFile(@Nonnull Uri uri,
                                         @Nonnull String mode) throws FileNotFoundException {
        ensureInitialized();
        // Delegates to the base ContentProvider implementation, which does not go through the
        // strategies.
        return super.openFile(uri, mode);
    }

    @Override
    public Cursor query(@Nonnull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        ensureInitialized();
        // Always returns null, since no rows are offered; the call still triggers injection.
        return null;
    }

    @Override
    public int update(@Nonnull Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
