/*
 * Fetches one download file's raw content by its hash through the downloader. It then attaches the
 * result back onto the same download object, wrapped together with the file's beam definition.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;

import java.io.IOException;

public class BeamFileDownloadStrategy implements IDownloadFileStrategy<BeamDownloadFile>
{
   // region Fields
   protected final IBeamDownloader mDownloader;
   // endregion

   // region Constructor
   public BeamFileDownloadStrategy( IBeamDownloader beamDownloader )
   {
      mDownloader = Guard.againstNull( beamDownloader, "downloader" );
   }
   // endregion

   // region IDownloadFileStrategy Methods

   @Override
   public void execute( BeamDownloadFile file ) throws InterruptedException, IOException
   {
      // With BeamDownloader, a file already in the beam store comes back without any network
      // request. Download, hash and connection failures propagate to whoever executes the
      // strategy.
      IVFile rootRawFile = getDownloader().executeDownloadRawFile( file.getFileHash() );
      BeamVFileWrapper wrapper = new BeamVFileWrapper( file.getBeamFile(), rootRawFile );

      // The result is stored on the download object rather than returned, so callers must read it
      // back from the file afterwards.
      file.setFile( wrapper );
   }

   // endregion

   // region Protected Methods

   protected IBeamDownloader getDownloader()
   {
      // Subclasses can override this to supply a different downloader than the one passed to the
      // constructor.
      return mDownloader;
   }

   // endregion
}
