package com.valsavio.android.beam;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.schema.BeamSchemaAdapter;
import com.valsavio.android.beam.schema.MasterIndex;
import com.valsavio.android.beam.schema.PackageIndex;
import com.valsavio.android.beam.schema.VersionFile;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads Beam master index files, package index files, version files and
 * raw files.
 *
 */
public class BeamDownloader implements IDisposable, IBeamDownloader
{
   // region Members

   private static final Logger LOG;

   // fields
   private IWebClient mWebClient;
   private IBeamFileStore mBeamFileStore;
   private INetworkService mNetworkService;
   private IBeamUrlManager mUrlManager;
   private final BeamSchemaAdapter mSchemaAdapter = new BeamSchemaAdapter();

   // endregion

   // region Fields

   private static final ByteString BEGIN_SEPARATOR;
   private static final ByteString END_SEPARATOR;

   // endregion

   // region Static

   static
   {
      LOG = LoggerFactory.getLogger( BeamDownloader.class );
      BEGIN_SEPARATOR = ByteString.encodeUtf8( "-----BEGIN" );
      END_SEPARATOR = ByteString.encodeUtf8( "-----END" );
   }

   // endregion

   // region Constructor

   @Inject
   public BeamDownloader(
      IWebClient webClient,
      IBeamFileStore beamFileStore,
      INetworkService networkService,
      IBeamUrlManager beamUrlManager )
   {
      mWebClient       = Guard.againstNull( webClient, "webClient" );
      mBeamFileStore   = Guard.againstNull( beamFileStore, "beamFileStore" );
      mNetworkService  = Guard.againstNull( networkService, "networkService" );
      mUrlManager      = Guard.againstNull( beamUrlManager, "urlManager" );
   }

   // endregion

   // region Private Methods

   private Request buildGzipRequest( String url )
   {
      return new Request.Builder().addHeader( "Accept-Encoding", "gzip" ).url( url ).build();
   }

   private IVFile getFileByHash( ByteString fileHash )
   {
      return mBeamFileStore.getRawFile( fileHash );
   }

   // endregion

   // region Overrides

   @Override
   public void dispose()
   {
      mWebClient      = Disposer.dispose( mWebClient );
      mUrlManager     = null;
      mNetworkService = null;
      mBeamFileStore  = null;
   }

   // endregion

   // region IBeamDownloader Methods

   @Override
   public MasterIndex executeDownloadMasterIndex( int version ) throws IOException
   {
      final MasterIndex result;
      try
      {
         IVFile file = mBeamFileStore.getMasterIndexFile( version );
         if ( file != null )
            result = mSchemaAdapter.asMasterIndex( file );
         else
         {
            String url = mUrlManager.getMasterIndexUrl( version );
            LOG.info( "Downloading master index for {} from {}", mUrlManager.getBrand(), url );

            throwIfNotConnected();

            Buffer indexBuffer =
               processMasterIndex( mWebClient.downloadStringAsSource( buildGzipRequest( url ) ));
            result = mSchemaAdapter.asMasterIndex( indexBuffer.clone() );
            mBeamFileStore.writeMasterIndexFile( result.getVersion(), indexBuffer );
            mUrlManager.markSuccess();
         }
      }
      catch( IOException ex )
      {
         mUrlManager.markFailure();
         throw ex;
      }
      return result;
   }

   @Override
   public PackageIndex executeDownloadPackageIndex( ByteString packageIndexHash )
   {
      try
      {
         IVFile file = executeDownloadRawFileWithProgress( packageIndexHash, null );
         return mSchemaAdapter.asPackageIndex( file );
      }
      catch( IOException e )
      {
         throw new BeamException( "Error parsing package index.", e );
      }
   }

   /**
    *
    * @param fileHash hash of the file to download.
    * @throws java.io.IOException
    */
   @Override
   public IVFile executeDownloadRawFile( ByteString fileHash ) throws IOException
   {
      return executeDownloadRawFileWithProgress(
         fileHash,
         new IWebClient.IProgressListener()
         {
            @Override
            public void update( long bytesRead, long contentLength, boolean done )
            {
               if ( !done &&
                     bytesRead < contentLength )
                  throwIfNotConnected();
            }
         } );
   }

   /**
    * Download the version text file.
    */
   @Override
   public VersionFile executeDownloadVersionFile() throws IOException
   {
      String url = mUrlManager.getVersionFileUrl();
      LOG.info( "Downloading version file for {} from {}", mUrlManager.getBrand(), url );

      throwIfNotConnected();

      // Build a simple request not using gzip.
      BufferedSource contents = mWebClient.downloadStringAsSource( url );
      return mSchemaAdapter.asVersionFile( contents );
   }

   // endregion

   // region Methods

   protected IVFile executeDownloadRawFileWithProgress(final @Nonnull ByteString fileHash, IWebClient.IProgressListener progressListener)
      throws IOException
   {
      IVFile result;

      result = getFileByHash( fileHash );

      if ( VFiles.hasFile( result ) )
         LOG.debug( "Loading file from beam cache {}", result );
      else
      {
         throwIfNotConnected();

         TempFile tempFile = null;
         try
         {
            String url = mUrlManager.getRawFileUrl( fileHash );
            tempFile = mWebClient.downloadFile( buildGzipRequest( url ), progressListener );

            if ( !fileHash.equals( tempFile.getChecksum() ) )
            {
               if ( tempFile.size() == 0 )
                  throw new BeamCancellationException();

               throw new BeamException( "Hash mismatch. " + url );
            }

            mBeamFileStore.writeRawFile( tempFile );

            result = getFileByHash( fileHash );

            VFiles.throwWhenNullOrMissing( result );

            mUrlManager.markSuccess();
         }
         catch( BeamException | IOException ex )
         {
            if ( !( ex instanceof BeamCancellationException ||
                    ex instanceof InterruptedIOException ) )
               mUrlManager.markFailure();
            throw ex;
         }
         finally
         {
            if ( tempFile != null )
            {
               try { tempFile.close(); } catch( IOException ignore ) {}
            }
         }
      }

      return result;
   }

   /**
    * Process the master index file, dropping any signed block that follows it.
    *
    * @param stringSource Source containing the master index file.
    * @return the master index content without the signed block.
    */
   Buffer processMasterIndex( BufferedSource stringSource ) throws IOException
   {
      BufferedSource source = stringSource;
      Buffer result = new Buffer();

      long beginCursor = source.indexOf( BEGIN_SEPARATOR );
      if ( beginCursor != -1 )
      {
         // Read everything prior to the begin separator line.
         source.read( result, beginCursor );
         // Read and discard the begin separator line.
         source.readUtf8Line();
         // Read and decode the Base64-encoded line; the result is not used.
         ByteString.decodeBase64( source.readUtf8LineStrict() );
         // Read and discard the following line.
         source.readUtf8Line();
      }
      else
         // Copy the entire index to the result. This can happen
         // if the index has not been signed.
         source.readAll( result );

      return result;
   }

   /**
    * Check that the user is connected to a network. Throw if not.
    */
   void throwIfNotConnected()
   {
      if ( !mNetworkService.isConnected() ){
         LOG.warn( "Attempting to download while not connected." );
         throw new BeamInvalidConnectionStateException( mNetworkService.getCurrentConnectionState() );
      }
   }

   // endregion
}
