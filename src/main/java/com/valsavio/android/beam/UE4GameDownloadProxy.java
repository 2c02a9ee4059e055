/*
 * Game download proxy that both checks for missing files and stores downloads in one writable file
 * store. The constructor uses that store twice: a UE4FileResolver built on it tells the base class
 * which beam files are missing, and a UE4DownloadFileStrategy writes downloaded files into it.
 * buildDownloadGroup turns the missing files into a named, cancellable download group whose
 * entries run through that strategy.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UE4GameDownloadProxy extends GameDownloadProxy {

    private final UE4DownloadFileStrategy mDownloadStrategy;

    public UE4GameDownloadProxy(
            IGameInfo gameInfo,
            IVersionProxy versionProxy,
            IBeamDownloader downloader,
            IPriorityDownloadQueue pooledDownloadQueue,
            IBeamFileManager fileManager,
            IWritableVFileStore fileStore,
            IGameStateManager gameStateManager) {

        // The resolver and the strategy share fileStore, so what the strategy writes lands where
        // the resolver later looks for it.
        super(
                gameInfo,
                versionProxy,
                downloader,
                pooledDownloadQueue,
                new UE4FileResolver(fileStore),
                fileManager,
                gameStateManager);
        mDownloadStrategy = new UE4DownloadFileStrategy(downloader, fileStore);
    }

    @Override
    IDownloadGroup buildDownloadGroup(CancellationToken cancellationToken) {

        // getMissingFiles() is called when the group is built, so the group reflects the files
        // absent at that moment.
        DownloadGroup downloadGroup = BeamPackageGroupBuilder.buildDownloadGroup(mDownloadStrategy, getMissingFiles());
        downloadGroup.setName(getGameName());
        // The token is attached to the group itself; how it stops work is up to DownloadGroup.
        downloadGroup.setCancellationToken(cancellationToken);

        return downloadGroup;
    }

    private static class UE4DownloadFileStrategy extends BeamFileDownloadStrategy {

        private static final Logger LOG = LoggerFactory.getLogger(UE4DownloadFileStrategy.class);

        private IWritableVFileStore fileStore;

        public UE4DownloadFileStrategy(IBeamDownloader beamDownloader, IWritableVFileStore fileStore) {
            super(beamDownloader);
            this.fileStore = fileStore;
        }

        @Override
        public void execute(BeamDownloadFile downloadFile) throws InterruptedException, IOException {

            BeamFile beamFile = downloadFile.getBeamFile();
            // The download is requested by the file hash from downloadFile, while the destination
            // below is checked by the beam file's own path and hash.
            IVFile downloadedFile = getDownloader().executeDownloadRawFile(downloadFile.getFileHash());

            IVFilePath targetPath = beamFile.getPath();
            ByteString targetHash = beamFile.getHash();
            IVFile destinationFile = fileStore.getFile(targetPath, targetHash);
            // Writes only when the store has no file at the target path with the target hash;
            // writeFileAndVerify is handed that expected hash together with the downloaded file.
            if(!VFiles.hasFile(destinationFile)) {

                // The resolved path is computed only for the debug log line below.
                String displayName = fileStore.resolvePath(targetPath);
                fileStore.writeFileAndVerify(downloadedFile, targetPath, targetHash);
                LOG.debug("Copied {} to {}", downloadedFile, displayName);
            }
        }
    }
}
