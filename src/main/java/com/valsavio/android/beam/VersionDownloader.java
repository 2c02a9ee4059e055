/*
 * Fetches version data from the server and stores or queues it: the version file, each version's
 * master index, package indexes and system files. Metadata moves in a fixed order.
 * downloadMasterIndexAsync stores the master index in the database if absent, and
 * getPackagesForVersionAsync then reads package statuses from the database. downloadMetadataAsync
 * queues index downloads for those not yet available. downloadFilesAsync resolves which files are
 * missing and queues them as one group. All work runs as Bolts tasks that carry the caller's
 * cancellation token.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.beam.model.IBeamFileCollection;
import com.valsavio.android.beam.schema.MasterIndex;
import com.valsavio.android.beam.schema.PackageIndex;
import com.valsavio.android.beam.schema.VersionFile;
import com.valsavio.android.util.Guard;

import java.util.Collection;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VersionDownloader implements IVersionDownloader
{
    static final Logger LOG = LoggerFactory.getLogger(VersionDownloader.class);

    private IBeamDB mBeamDb;
    private IBeamFileResolver mFileResolver;
	private IBeamDownloader mDownloader;
	private IPriorityDownloadQueue mDownloadQueue;
	
    @Inject
    public VersionDownloader(final IBeamDB beamDb,
    		final IBeamFileResolver fileResolver,
    		final IBeamDownloader downloader, 
    		final IPriorityDownloadQueue downloadQueue)
    {
        mBeamDb = Guard.againstNull(beamDb, "beamDb");
        mFileResolver = Guard.againstNull(fileResolver, "fileResolver");
        mDownloader = Guard.againstNull(downloader, "downloader");
        mDownloadQueue = Guard.againstNull(downloadQueue, "downloadQueue");
    }

    /**
     * Pairs a package's version, name and hash with the strategy passed in, which is shared by
     * every file of one metadata group.
     */
    private PackageIndexDownloadFile buildPackageIndexDownloadFile(
    		final PackageStatus status,
    		final IDownloadFileStrategy<PackageIndexDownloadFile> strategy)
    {
        return new PackageIndexDownloadFile(status.getVersion(),
        		status.getName(),
        		status.getHash(),
        		strategy);
    }
    
    @Override
    public void dispose()
    {
        LOG.trace("dispose()");

        // Later calls that reach the downloader, resolver or database see null after this, so
        // dispose must follow the last task that uses them; the download queue stays set.
        mDownloader = null;
        mFileResolver = null;
        mBeamDb = null;
    }

    /**
     * Resolves the missing files and enqueues them to be downloaded. If there are missing files, the task returned
     * is a promise of completion. Otherwise, we return an already-completed task.
     *
     * @param files to be downloaded
     * @return a task of completion when the files are downloaded, or a completed task if there are no files to
     * download.
     */
    @Override
    public Task<Void> downloadFilesAsync(final IBeamFileCollection files,
			final DownloadPriority priority,
			final CancellationToken ct)
    {
        // Missing-file resolution runs off the calling thread; the token prevents it only if
        // cancelled before the callable starts.
        return Task.callInBackground(new Callable<IBeamFileCollection>()
        {
            public IBeamFileCollection resolveMissingFiles() throws Exception
            { 
            	return getFileResolver().getMissingFiles(files);
            }

			@Override
			public IBeamFileCollection call() throws Exception
			{
				return resolveMissingFiles();
			}
        }, ct)
        .onSuccessTask(new Continuation<IBeamFileCollection, Task<Void>>()
        {
			@Override
			public Task<Void> then(final Task<IBeamFileCollection> task) throws Exception
			{
	            final Task<Void> result; 

	            final IBeamFileCollection missingFiles = task.getResult();
	           
	            // No missing files gives an already completed task, so nothing is queued and the
	            // caller continues at once.
	            if (missingFiles.size() == 0)
	            {
	            	result = Task.forResult((Void) null);
	            }
	            else
	            {
	                // All missing files go into one internal group named "system" with the
	                // caller's token, and the returned task is that group's task.
	                final DownloadGroup downloadGroup = BeamPackageGroupBuilder.buildDownloadGroup(getDownloader(), missingFiles);
	                downloadGroup.setInternal();
	                downloadGroup.setName("system");
	                downloadGroup.setCancellationToken(ct);
	                
	                LOG.info("Queued {} files for download.", downloadGroup.size());
	                getDownloadQueue().addGroup(downloadGroup, priority);
	                result = downloadGroup.getTask();
	            }
	            
	            return result;
			}
        });        
    } 
    
	@Override
	public Task<Void> downloadMasterIndexAsync(final int version, final CancellationToken ct)
	{
		Guard.againstNegativeOrZero(version, "version");
		
		final IBeamDB db = mBeamDb;

        return Task.callInBackground(new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                // The presence check means a version already stored is not fetched again, so
                // repeated calls cost only a database lookup.
                if (!db.isPresent(version))
                {
                    MasterIndex mindex = getDownloader().executeDownloadMasterIndex(version);
                    db.insertMasterIndex(mindex);
                }
                return null;
            }
        }, ct);
	}
	
    @Override
	public Task<Void> downloadMetadataAsync(final int version, final CancellationToken ct)
    {
    	// The package list must be read first because it comes from the database after the master
    	// index is stored; the overload below does the actual queueing.
    	return getPackagesForVersionAsync(version, ct)
    		.onSuccessTask(new Continuation<Collection<PackageStatus>, Task<Void>>()
    		{
				@Override
				public Task<Void> then(Task<Collection<PackageStatus>> task)
						throws Exception
				{
					Collection<PackageStatus> packages = task.getResult();
					return downloadMetadataAsync(packages, ct);
				}    			
    		}, ct);
    }
    
	/**
	 * Enqueues the download of package indexes for all given packages that are not yet available.
	 *
	 * @param packages The packages to fetch index files for.
	 * @return Task
	 */    
	@Override
	public Task<Void> downloadMetadataAsync(final Collection<PackageStatus> packages, final CancellationToken ct)
	{
	    // One strategy instance is shared by every index file queued in this call.
	    final IDownloadFileStrategy<PackageIndexDownloadFile> strategy = 
	    		new PackageIndexDownloadStrategy(mDownloader, mBeamDb);
	    final DownloadGroup.Builder groupBuilder = DownloadGroup.builder()
	    		.internal()
	    		.name("metadata")
	    		.cancellationToken(ct);
    	
	    for (final PackageStatus status : packages)
	    {
	        // Only packages not yet available are queued; for example, 5 packages with 3 available
	        // queue 2 index files.
	        if (!status.isAvailable())
	        {
	            final PackageIndexDownloadFile pid = buildPackageIndexDownloadFile(status, strategy);
	            groupBuilder.addFile(pid);
	        }
	    }

	    final DownloadGroup group = groupBuilder.build();
	    
	    final Task<Void> task;
	    
	    // An empty group is never put on the queue; the caller gets a completed task instead.
	    if (group.size() == 0)
	    {
	    	task = Task.forResult((Void) null);
	    }
	    else
	    {
	    	// Metadata is queued at HIGH priority, while UpdateService requests system files at
	    	// LOW.
	    	mDownloadQueue.addGroup(group, DownloadPriority.HIGH);
	    	task = group.getTask();
	    }

	    return task;
	}

	@Override
	public Task<Void> downloadPackageIndexAsync(final PackageStatus status, final CancellationToken ct)
	{
		final IBeamDB db = mBeamDb;

		Task<Void> task = Task.callInBackground(new Callable<Void>()
		{
			@Override
			public Void call() throws Exception
			{
				// A status already available skips the network. Otherwise the index is fetched by
				// hash and stored unless the database already has it for this version and name.
				// The in-memory status is then set to AVAILABLE.
				if (!status.isAvailable())
				{
					PackageIndex pindex = getDownloader().executeDownloadPackageIndex(status.getHash());
					if (!db.isAvailable(status.getVersion(), status.getName()))
					{
						db.insertPackageIndex(status.getVersion(), status.getHash(), pindex);
					}
					status.updateState(PackageState.AVAILABLE);
				}
				return null;
			}
		}, ct);
		
		return task;
	}
		
	/**
	 * Creates an async task to download the version file from the server.
	 * @return
	 */
	@Override
	public Task<VersionFile> downloadVersionFileAsync(final CancellationToken ct)
	{
	    // Any failure here surfaces as a faulted task, which checkVersionFileAsync turns into a
	    // substitute version file.
	    return Task.callInBackground(new Callable<VersionFile>()
		{
		    public VersionFile fetchVersionFile() throws Exception
		    {
		        return getDownloader().executeDownloadVersionFile();
		    }

			@Override
			public VersionFile call() throws Exception
			{
				return fetchVersionFile();
			}
		}, ct);
	}

	IPriorityDownloadQueue getDownloadQueue()
	{
		return mDownloadQueue;
	}

	IBeamDownloader getDownloader()
	{
		return mDownloader;
	}

	IBeamFileResolver getFileResolver()
	{
		return mFileResolver;
	}

	@Override
    public Task<Collection<PackageStatus>> getPackagesForVersionAsync(final int version, final CancellationToken ct)
    {
    	Guard.againstNegativeOrZero(version, "version");
    	
        final IBeamDB db = mBeamDb;

        // A failed or cancelled master-index download propagates without reading the database;
        // otherwise statuses are read on the background executor.
        Task<Collection<PackageStatus>> task = downloadMasterIndexAsync(version, ct)
    		.onSuccess(new Continuation<Void, Collection<PackageStatus>>()
    		{
                public Collection<PackageStatus> then(Task<Void> task) throws Exception
                {
                    return db.getPackageStatus(version);
                }
    		}, Task.BACKGROUND_EXECUTOR, ct);
        
        return task;
    }
}
