/*
 * Records each registered asset path with a media-type tag and an availability flag taken from the
 * file manager when the path is registered. Lookups for the header, icon and thumbnails scan the
 * map for the matching tag, and getFileRequireDownload lists paths not yet present locally. The
 * map is shared state, so a caller clears it with removeAll before registering another game's
 * assets.
 */
package com.valsavio.android.games.gamecards;

import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Keeps the media assets of a game card (header image, thumbnails and icon) together with
 * whether each of them is already available locally.
 */
public class GameCardAssetProvider {

    /**
     * Keyed by path, so registering the same path twice keeps only the later FileInfo; a path
     * added as a thumbnail and then as an icon counts only as the icon.
     */
    private HashMap<IVFilePath, FileInfo> mAssetProviderMap;
    private IVFileManager mFileManager;

    @Inject
    public GameCardAssetProvider(IVFileManager fileManager) {
        mAssetProviderMap = new HashMap<>();
        mFileManager = fileManager;
    }

    private void addAsset(IVFilePath path, String mediaType) {
        // Availability is a snapshot taken here; it changes later only if a caller uses
        // FileInfo.setAvailable.
        boolean fileAvailable = mFileManager.hasFile(path);
        FileInfo fileInfo = new FileInfo(mediaType, fileAvailable);
        mAssetProviderMap.put(path, fileInfo);
    }

    public void addHeaderAsset(@Nonnull IVFilePath headerFile) {
        addAsset(headerFile, "gameCardImage");
    }

    public void addIcon(IVFilePath iconFile) {
        addAsset(iconFile, "button");
    }

    public void addThumbnailAssets(@Nonnull List<IVFilePath> thumbnailsImages) {
        for (IVFilePath thumbnail : thumbnailsImages) {
            addAsset(thumbnail, "thumbnail");
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by callers alter this provider's state.
     */
    public HashMap<IVFilePath, FileInfo> getAll() {
        return mAssetProviderMap;
    }

    public FileInfo getAssetFileInfo(IVFilePath iVFilePath) { return mAssetProviderMap.get(iVFilePath); }

    /**
     * If the header is present locally and two thumbnails are missing, the result holds the two
     * thumbnail paths, in the map's iteration order.
     */
    public ArrayList<IVFilePath> getFileRequireDownload() {
        ArrayList<IVFilePath> fileToDownload = new ArrayList<>();
        for (Map.Entry<IVFilePath, FileInfo> verPEntry : getAll().entrySet()) {
            if (!verPEntry.getValue().isAvailable()) {
                fileToDownload.add(verPEntry.getKey());
            }
        }
        return fileToDownload;
    }

    public IVFilePath getGameIcon() {
        // HashMap order is unspecified, so if several entries carry the same tag, this scan and
        // the header scan return whichever entry they meet first.
        for (Map.Entry<IVFilePath, FileInfo> iVFilePathFileInfoEntry : mAssetProviderMap.entrySet()) {
            if (iVFilePathFileInfoEntry.getValue().isIcon()) {
                return iVFilePathFileInfoEntry.getKey();
            }
        }
        return null;
    }

    public IVFilePath getHeaderFile() {
        for (Map.Entry<IVFilePath, FileInfo> iVFilePathFileInfoEntry : mAssetProviderMap.entrySet()) {
            if (iVFilePathFileInfoEntry.getValue().isHeader()) {
                return iVFilePathFileInfoEntry.getKey();
            }
        }
        return null;
    }

    public HashSet<IVFilePath> getThumbnailFiles() {
        HashSet<IVFilePath> thumbnailFiles = new HashSet<>();
        for (Map.Entry<IVFilePath, FileInfo> iVFilePathFileInfoEntry : mAssetProviderMap.entrySet()) {
            if (iVFilePathFileInfoEntry.getValue().isThumbnail()) {
                thumbnailFiles.add(iVFilePathFileInfoEntry.getKey());
            }
        }
        return thumbnailFiles;
    }

    public void removeAll() {
        mAssetProviderMap.clear();
    }

    /**
     * Only the header is required; a card with no icon or thumbnails still passes.
     */
    public boolean validateGameCardAssets() {
        return getHeaderFile() != null;
    }

    public static class FileInfo {

        private String mMediaType;
        private boolean mIsAvailable;

        public FileInfo(String mediaType, boolean isAvailable) {
            mMediaType = mediaType;
            mIsAvailable = isAvailable;
        }

        public String getMediaType() {
            return mMediaType;
        }

        public boolean isAvailable() {
            return mIsAvailable;
        }

        public boolean isHeader() {
            return mMediaType.equals("gameCardImage");
        }

        public boolean isIcon() {
            return mMediaType.equals("button");
        }

        public boolean isThumbnail() {
            // Matches by prefix while the other checks need an exact match, so any media type
            // beginning with "thumbnail" counts.
            return mMediaType.startsWith("thumbnail");
        }

        public void setAvailable(boolean available) {
            mIsAvailable = available;
        }

    }

}
