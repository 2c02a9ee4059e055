package com.valsavio.android.beam;

import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.beam.model.IBeamFileCollection;
import com.valsavio.android.util.Guard;

/**
 * Builds DownloadGroups whose BeamDownloadFiles share one download strategy. After dispose() the
 * strategy is null, so the instance methods must not be used again.
 */
public class BeamPackageGroupBuilder implements IDisposable {

    private BeamFileDownloadStrategy mDownloadStrategy;

    /**
     * This class is used for build a download group that downloads files using Beam.
     * 
     * @param downloadStrategy The download strategy used by the files this builder creates
     */
    public BeamPackageGroupBuilder(BeamFileDownloadStrategy downloadStrategy) {
        mDownloadStrategy = Guard.againstNull(downloadStrategy, "downloadStrategy");
    }

    /**
     * Create a download group that downloads all the files in fileCollection using, beam.
     * 
     * @param downloader The beam downloader
     * @param fileCollection A collection of files indicating the files that need to be downloaded
     * @return A {@link DownloadGroup} that downloads the each file in the file collection.
     */
    public static DownloadGroup buildDownloadGroup(IBeamDownloader downloader,
            IBeamFileCollection fileCollection) {

        // This makes a new strategy on every call and never uses a builder instance's strategy.
        BeamFileDownloadStrategy downloadStrategy = new BeamFileDownloadStrategy(downloader);
        return buildDownloadGroup(downloadStrategy, fileCollection);
    }

    /**
     * Create a download group with one file, using the given download strategy.
     * 
     * @param file A file that needs to be downloaded
     * @return A {@link DownloadGroup} that only contains the given file
     */
    public DownloadGroup buildDownloadGroupForFile(BeamFile file) {
        return DownloadGroup.buildSingletonGroup(buildBeamDownloadFile(file));
    }

    BeamDownloadFile buildBeamDownloadFile(BeamFile file) {
        return new BeamDownloadFile(file, mDownloadStrategy);
    }

    static DownloadGroup buildDownloadGroup(BeamFileDownloadStrategy downloadStrategy,
            IBeamFileCollection fileCollection) {

        DownloadGroup downloadGroup;

        // An empty collection gives DownloadGroup.createEmpty() and skips the builder.
        if (fileCollection.size() == 0) {

            downloadGroup = DownloadGroup.createEmpty();
        } else {

            final DownloadGroup.Builder builder = DownloadGroup.builder();

            // Files are added in the collection's iteration order, each wrapping the same
            // strategy.
            for (BeamFile nextFile : fileCollection) {

                final BeamDownloadFile nextDownloadFile =
                        new BeamDownloadFile(nextFile, downloadStrategy);

                builder.addFile(nextDownloadFile);
            }

            downloadGroup = builder.build();
        }

        return downloadGroup;
    }

    @Override
    public void dispose() {
        // This only drops the reference; the strategy itself is not disposed here.
        mDownloadStrategy = null;
    }

}
