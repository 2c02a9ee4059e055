/*
 * Maps virtual file paths to beam file definitions held in two swappable manifests, system and
 * content, and serves those paths from the beam file store. Paths found in neither manifest fall
 * back to the delegate file manager. Lookups read a snapshot of each manifest, and system entries
 * take precedence over content entries. The synchronous methods only report what is stored
 * locally. The async methods queue a download group for beam files missing from the store, and
 * their tasks complete when that group finishes. Until an update method loads a manifest, every
 * lookup goes straight to the delegate.
 */
package com.valsavio.android.beam;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.collect.CollectionUtils;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.ForwardingVFileManager;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.UniquePathVFileSet;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwarding file manager that adds knowledge of {@link BeamFile}s as well as
 * the capability to resolve and download them if they do not reside locally.
 *
 */
@Singleton
public class BeamFileManager extends ForwardingVFileManager implements IBeamFileManager
{
   // region Members

   static final Logger LOG = LoggerFactory.getLogger( BeamFileManager.class );
   /**
    * Both manifests start out as this immutable empty map, and resetContentFileManifest restores
    * it. This keeps the references non-null, so readers never need a null check.
    */
   private static final Map<IVFilePath, BeamFile> EMPTY_MANIFEST =
      Collections.emptyMap();

   // fields
   private final AtomicReference<Map<IVFilePath, BeamFile>> mSystemFileManifest =
      new AtomicReference<>( EMPTY_MANIFEST );
   /**
    * Each manifest is replaced as a whole map through its AtomicReference and never mutated in
    * place. A reader that calls get() once therefore works on a consistent snapshot, even while an
    * update runs on another thread.
    */
   private final AtomicReference<Map<IVFilePath, BeamFile>> mContentFileManifest =
      new AtomicReference<>( EMPTY_MANIFEST );
   /**
    * Returned by delegate() to the forwarding base class. It answers every path that has no
    * manifest entry, and serves as the listing base in listFiles.
    */
   private final IVFileManager mDelegate;
   private final IBeamFileStore mBeamFileStore;
   /**
    * Receives the download groups built for beam files that are in a manifest but missing from the
    * store.
    */
   private IPriorityDownloadQueue mDownloadQueue;
   private BeamPackageGroupBuilder mGroupBuilder;

   // endregion

   // region Constructor

   @Inject
   public BeamFileManager( IBeamFileStore beamFileStore, @Named("Internal") IVFileManager delegate,
                           IPriorityDownloadQueue downloadQueue,
                           BeamPackageGroupBuilder beamPackageGroupBuilder )
   {
      mDelegate        = Guard.againstNull( delegate, "delegate" );
      mBeamFileStore   = Guard.againstNull( beamFileStore, "beamFileStore" );
      mDownloadQueue   = Guard.againstNull( downloadQueue, "downloadQueue" );
      mGroupBuilder    = Guard.againstNull( beamPackageGroupBuilder, "beamPackageGroupBuilder" );
   }

   // endregion

   // region Private Methods

   private IVFile resolveBeamFile( BeamFile beamFile )
   {
      // Returns null in two cases: when the path has no manifest entry, and when the store has no
      // usable copy of the file. Callers read null as "download it or fall back to the delegate".
      IVFile result = null;

      if ( beamFile != null )
      {
         result = mBeamFileStore.getBeamFile( beamFile );
         // A file object that exists but is missing on disk counts the same as null, so a stale
         // store entry never reaches callers.
         if ( !VFiles.isNullOrMissing( result ) )
            result = new BeamVFileWrapper( beamFile, result );
         else result = null;
      }

      return result;
   }

   // endregion

   // region Overrides

   @Override
   @Nonnull
   protected IVFileManager delegate()
   {
      return mDelegate;
   }

   // endregion

   // region Protected Methods

   LinkedList<BeamFile> findBeamFilesInDirectory( @Nonnull IVDirectoryPath directoryPath )
   {
      final LinkedList<BeamFile> result;

      // Each map is read once, so a manifest swap in the middle of the scan cannot mix old and new
      // entries. Matches from the system manifest come first, then matches from the content
      // manifest.
      Map<IVFilePath, BeamFile> systemFileManifest   = mSystemFileManifest.get();
      Map<IVFilePath, BeamFile> contentFileManifest  = mContentFileManifest.get();

      result = new LinkedList<>();

      Iterable<IVFilePath> filePaths;
      filePaths = VPaths.filesInDirectory( directoryPath, systemFileManifest.keySet() );
      for( IVFilePath filePath : filePaths )
         result.add( systemFileManifest.get( filePath ));

      filePaths = VPaths.filesInDirectory( directoryPath, contentFileManifest.keySet() );
      for( IVFilePath filePath : filePaths )
         result.add( contentFileManifest.get( filePath ));

      return result;
   }


   BeamFile getBeamFileFromManifest( @Nonnull IVFilePath filePath )
   {
      BeamFile result;

      Map<IVFilePath, BeamFile> systemFileManifest   = mSystemFileManifest.get();
      Map<IVFilePath, BeamFile> contentFileManifest  = mContentFileManifest.get();

      // The system manifest wins. If both manifests list the same path, the content entry is never
      // returned. The result is null when neither manifest has the path.
      result = systemFileManifest.get( filePath );
      if ( result == null )
         result = contentFileManifest.get( filePath );

      return result;
   }

   // endregion

   // region IBeamFileManager Methods

   /**
    * Get a file, but do not perform a remote fetch if it cannot be found or
    * matched to its corresponding {@link BeamFile} definition.
    *
    * @param filePath the path of the file.
    * @return the file associated with the path or a null file if it is not available locally.
    */
   @Override
   @Nonnull
   public IVFile getFile( IVFilePath filePath )
   {
      Guard.againstNull( filePath, "filePath" );

      // Never downloads anything. A manifest entry whose file is not yet stored falls through to
      // the delegate, just like a path with no manifest entry.
      BeamFile beamFile = getBeamFileFromManifest( filePath );
      IVFile result = resolveBeamFile( beamFile );
      if ( result == null )
         result = super.getFile( filePath );

      return result;
   }

   @Nonnull
   @Override
   public Task<IVFile> getFileAsync( final IVFilePath filePath )
   {
      Guard.againstNull( filePath, "filePath" );

      Task<IVFile> task;
      // Three outcomes: paths not in a manifest go to the delegate, stored beam files complete
      // immediately, and all other beam files are downloaded.
      BeamFile beamFile = getBeamFileFromManifest( filePath );
      if ( beamFile == null )
         // Check if it has been manually added instead.
         task = super.getFileAsync( filePath );
      else
      {
         IVFile result = resolveBeamFile( beamFile );
         if ( result != null )
            task = Task.forResult( result );
         else
         {
            final DownloadGroup group =
               mGroupBuilder.buildDownloadGroupForFile( beamFile );

            // A single-file request is always queued at HIGH priority, whatever priority other
            // queued groups have.
            mDownloadQueue.addGroup( group, DownloadPriority.HIGH );

            // continueWith turns every outcome into a successful task. On cancellation or failure
            // the task's result is null instead of an error, and failures are reported through
            // CrashDetection.
            task = group.getTask().continueWith(
               new Continuation<Void, IVFile>()
               {
                  @Override
                  public IVFile then( Task<Void> task ) throws Exception
                  {
                     IVFile result = null;

                     if ( task.isCancelled() )
                        LOG.warn( "Cancelled downloading file {}", filePath );
                     else if ( task.isFaulted() )
                     {
                        LOG.error( "Error downloading file " + filePath, task.getError() );
                        CrashDetection.sendWarning( BeamExceptions.wrap( task.getError() ));
                     }
                     else
                     {
                        // Only the first downloaded file of the group is returned. If the group
                        // reports no files, the result stays null.
                        Collection<IVFile> groupResult = group.getDownloadedFiles();
                        if ( !groupResult.isEmpty() )
                           result = CollectionUtils.getFirst( groupResult );
                     }

                     return result;
                  }
               } );
         }
      }

      return task;
   }

   @Nonnull
   @Override
   public Task<Collection<IVFile>> getFilesAsync(
      final Collection<IVFilePath> filePaths, DownloadPriority priority )
   {
      Guard.againstNull( filePaths, "filePaths" );

      Task<Collection<IVFile>> task;

      // An empty request finishes at once with an empty list and queues nothing.
      if ( filePaths.isEmpty() )
         task = Task.forResult( (Collection<IVFile>) Collections.<IVFile>emptyList() );
      else
      {
         // All files that have already been downloaded.
         LinkedList<IVFile> resolved = new LinkedList<>();
         // All files that must be downloaded still.
         LinkedList<BeamFile> unresolved = new LinkedList<>();

         // Sorts each path into one of three outcomes. Files available locally, whether beam or
         // delegate, go to resolved, and beam files missing from the store go to unresolved. A
         // delegate path with no file is dropped without any error. Example: stored beam path A,
         // unstored beam path B and absent non-beam path C give resolved [A] and unresolved [B],
         // and C is dropped.
         for( IVFilePath filePath : filePaths )
         {
            IVFile resolvedFile;
            BeamFile beamFile = getBeamFileFromManifest( filePath );
            if ( beamFile != null )
            {
               resolvedFile = resolveBeamFile( beamFile );
               if ( VFiles.hasFile( resolvedFile ) )
                  resolved.add( resolvedFile );
               else
                  unresolved.add( beamFile );
            }
            else
            {
               resolvedFile = super.getFile( filePath );
               if ( VFiles.hasFile( resolvedFile ) )
                  resolved.add( resolvedFile );
            }
         }

         // When every beam file is already stored, nothing is queued and the task completes with
         // just the resolved files.
         if ( unresolved.isEmpty() )
            task = Task.forResult( (Collection<IVFile>) resolved );
         else
         {
            // Build the download task.
            final DownloadGroup.Builder groupBuilder = DownloadGroup.builder();

            // Already-resolved files join the group as completed entries, so the group's
            // downloaded-file list covers the whole request, not only the new downloads.
            if ( resolved.size() > 0 )
               for( IVFile file : resolved )
                  groupBuilder.addFile( new CompletedDownloadFile( file ) );

            for( BeamFile beamFile : unresolved )
               groupBuilder.addFile( mGroupBuilder.buildBeamDownloadFile( beamFile ) );

            final DownloadGroup group = groupBuilder.build();

            // Unlike getFileAsync, this queues the group at the priority the caller passed in.
            mDownloadQueue.addGroup( group, priority );

            // Unlike getFileAsync, cancellation and failure propagate here. A cancelled group
            // gives a cancelled task, and a failure gives a faulted task whose error is wrapped as
            // a BeamException.
            task = group.getTask().continueWithTask(
               new Continuation<Void, Task<Collection<IVFile>>>()
               {
                  @Override
                  public Task<Collection<IVFile>> then( Task<Void> task ) throws Exception
                  {
                     final Task<Collection<IVFile>> result;
                     if ( task.isCancelled() )
                     {
                        LOG.warn("Cancelled downloading files {}",
                           StringUtils.join( ",", filePaths ) );

                        result = Task.cancelled();
                     }
                     else if ( task.isFaulted() )
                     {
                        LOG.error("Error downloading files {}",
                           StringUtils.join( ",", filePaths ) );

                        final BeamException exception = BeamExceptions.wrap( task.getError() );
                        CrashDetection.sendWarning( exception );
                        result = Task.forError( exception );
                     }
                     else
                     {
                        Collection<IVFile> files = group.getDownloadedFiles();
                        result = Task.forResult( files );
                     }

                     return result;
                  }
               } );
         }
      }

      return task;
   }

   @Override
   public boolean hasFile( IVFilePath filePath )
   {
      Guard.againstNull( filePath, "filePath" );

      boolean result;
      BeamFile beamFile = getBeamFileFromManifest( filePath );
      // For a manifest entry, only the beam store is checked. The delegate is not consulted, even
      // when the store lacks the file.
      if ( beamFile != null )
         result = mBeamFileStore.hasBeamFile( beamFile );
      else
         result = super.hasFile( filePath );

      return result;
   }

   @Nonnull
   @Override
   public Iterable<IVFile> listFiles( @Nonnull IVDirectoryPath directoryPath )
   {
      Guard.againstNull( directoryPath, "directoryPath" );

      Iterable<IVFile> result;

      LinkedList<BeamFile> beamFiles = findBeamFilesInDirectory( directoryPath );
      // Without beam entries under this directory, the delegate's listing is returned untouched.
      if ( beamFiles.size() == 0 )
        result = super.listFiles( directoryPath );
      else
      {
         // This relies on the delegate's listFiles returning a UniquePathVFileSet; any other type
         // throws ClassCastException. Beam entries are added into that same set, which is then
         // returned.
         UniquePathVFileSet resultSet = (UniquePathVFileSet) super.listFiles( directoryPath );
         result = resultSet;
         for( BeamFile beamFile : beamFiles )
            resultSet.add( resolveBeamFile( beamFile ) );
      }

      return result;
   }

   @Override
   public void resetContentFileManifest()
   {
      // Only content paths are cleared. System manifest entries keep resolving.
      mContentFileManifest.set( EMPTY_MANIFEST );
   }

   @Override
   public void updateContentFileManifest( @Nonnull BeamFileManifest fileManifest )
   {
      Guard.againstNull( fileManifest, "fileManifest" );

      // The map is keyed by path, so a later entry with a duplicate path replaces the earlier one.
      // The map is built completely before it is published, so readers never see a half-filled
      // manifest.
      Map<IVFilePath, BeamFile> fileManifestMap = new LinkedHashMap<>();
      for( BeamFile beamFile : fileManifest )
         fileManifestMap.put( beamFile.getPath(), beamFile );

      mContentFileManifest.set( fileManifestMap );
   }

   @Override
   public void updateSystemFileManifest( @Nonnull BeamFileManifest fileManifest )
   {
      Guard.againstNull( fileManifest, "fileManifest" );

      // Same rules as the content manifest. Because system entries take precedence in lookups, a
      // path here hides any content entry with the same path.
      Map<IVFilePath, BeamFile> fileManifestMap = new LinkedHashMap<>();
      for( BeamFile beamFile : fileManifest )
         fileManifestMap.put( beamFile.getPath(), beamFile );

      mSystemFileManifest.set( fileManifestMap );
   }

   // endregion
}
