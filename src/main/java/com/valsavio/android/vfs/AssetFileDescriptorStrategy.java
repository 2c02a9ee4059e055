package com.valsavio.android.vfs;

import android.content.res.AssetFileDescriptor;

import java.io.FileNotFoundException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssetFileDescriptorStrategy extends AssetFileStrategy {
    private static final Logger LOG = LoggerFactory.getLogger(AssetFileDescriptorStrategy.class.getSimpleName());

    @Override
    public boolean canHandle(@Nonnull IVFile vFile) {
        return vFile instanceof IAssetFile;
    }

    /**
     * A thrown exception, or the null descriptor that CompressedAssetFile returns, falls back to
     * the base strategy's pipe.
     */
    @Override
    public AssetFileDescriptor openFile(@Nonnull IVFile vFile) throws FileNotFoundException {
        final IVFilePath filePath = vFile.getPath();

        AssetFileDescriptor result;
        try {
            // canHandle admits only IAssetFile, so this cast holds for files routed here.
            result = ((IAssetFile) vFile).getFileDescriptor();
            if (result == null) {
                result = super.openFile(vFile);
            }
        } catch (Exception e) {
            LOG.warn("Could not open asset file " + filePath, e);

            // fall back to the base strategy
            result = super.openFile(vFile);
        }

        return result;
    }
}
