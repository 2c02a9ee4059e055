package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.beam.schema.VersionFile;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.Guard;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The update service checks the server for new system files.
 * <ul>
 * <li>It retrieves the latest metadata ("version file").</li>
 * <li>It compares the metadata to the local version.</li>
 * <li>If an APK upgrade is found, it downloads the new APK.</li>
 * <li>If a new version is detected, it downloads the metadata and system files.</li>
 * </ul>
 */
public class UpdateService implements IUpdateService
{
	static Logger LOG = LoggerFactory.getLogger(UpdateService.class);
	
	// The maximum time to allow the update loop to run before cancelling it.
	static int UPDATE_TIMEOUT_INTERVAL = 10;
	/**
	 * This interval also bounds the APK download on its own (see downloadNewApk), using the same
	 * 10 minutes that bound the whole loop.
	 */
	static TimeUnit UPDATE_TIMEOUT_UNIT = TimeUnit.MINUTES;

	// The flag to ensure we don't concurrently run the checkforupdate loop more than once.
	private final AtomicBoolean mInProgress = new AtomicBoolean(false);

	private LazyStartable<IBeamService> mLazyBeamService;
	private IClientDownloader mClientDownloader;
	private IVersionDownloader mVersionDownloader;

	/***********************************************************************************************
	 * 
	 * Package-private constructor taking a ready beam service instance.
	 * 
	 **********************************************************************************************/
	UpdateService(final IBeamService beamService,
			final IClientDownloader clientDownloader,
			final IVersionDownloader versionDownloader)
	{
		// This wraps the ready instance so both constructors fill the same field type. Unlike the
		// DI constructor, this path does not null-check its arguments.
		mLazyBeamService = LazyStartable.fromInstance(beamService);
		mClientDownloader = clientDownloader;
		mVersionDownloader = versionDownloader;
	}
	
	/***********************************************************************************************
	 * 
	 * DI constructor
	 * 
	 **********************************************************************************************/
	@Inject
	public UpdateService(final LazyStartable<IBeamService> lazyBeamService,
			final IClientDownloader clientDownloader,
			final IVersionDownloader versionDownloader)
	{
		// The beam service is not null-checked here; the two downloaders are.
		mLazyBeamService = lazyBeamService;
		mClientDownloader = Guard.againstNull(clientDownloader, "clientDownloader");
		mVersionDownloader = Guard.againstNull(versionDownloader, "versionDownloader");
	}

	/**
	 * Downloads the metadata for the proxy's version, then the files in its system manifest at LOW
	 * priority. The manifest is read inside the continuation, after the metadata step, not when
	 * the chain is built.
	 */
	private Task<Void> downloadMetadataAndSystemFiles(final IVersionProxy proxy,
			final CancellationToken token)
	{
		final int version = proxy.getVersion();
		final IVersionDownloader downloader = mVersionDownloader;
		
		Task<Void> result = downloader.downloadMetadataAsync(version, token)
				.onSuccessTask(new Continuation<Void, Task<Void>>()
				{
					@Override
					public Task<Void> then(final Task<Void> task) throws Exception
					{
						final BeamFileManifest manifest = proxy.getSystemFiles();
						return downloader.downloadFilesAsync(manifest, DownloadPriority.LOW, token);
					}
				}, Task.BACKGROUND_EXECUTOR);
				
		return result;
	}

	/**
	 * Check for update loop.
	 */
	@Override
	public void checkForUpdate()
	{
		LOG.trace("checking for update");

		// The settings are read before taking the in-progress flag, so a disabled check never sets
		// the flag.
		final IBeamService beamService = mLazyBeamService.get();
		
		// If the version check itself is disabled, we leave immediately and don't kick off another loop.
		if (!beamService.getBeamSettings().isEnabled())
		{
			return;
		}

		// Only one caller wins the swap from false to true. The finally block below clears the
		// flag, also when the wait times out or throws.
		if (!mInProgress.compareAndSet(false, true)) 
		{
			LOG.warn("Skipping since already in progress.");
			return;
		}
		
		final ClientVersion clientVersion = beamService.getActiveAppVersion().getPartial(2);
		final int beamVersion = beamService.getActiveVersion();
		// One token is shared by the version check and by every download started in this run. Its
		// source is handed to the wait below.
		final CancellationTokenSource cts = new CancellationTokenSource();
		final CancellationToken token = cts.getToken();
		
		// Fetch the version file and compare to local state. 
		Task<Void> update = VersionChecker.checkVersionFileAsync(mVersionDownloader, clientVersion, beamVersion, token)
			.onSuccessTask(new Continuation<VersionFile, Task<Void>>()
			{
				public Task<Void> then(final Task<VersionFile> task) throws Exception
				{
					LOG.info("CheckVersionFileAsync successful. Comparing...");
					
					final UpdateInfo updateInfo = task.getResult()
						.checkForUpdate(clientVersion, beamVersion);

					Task<Void> result = null;
										
					// If an APK upgrade is available, download the new APK.
					if (updateInfo.isApkUpgrade())
					{
						final ClientVersion newVersion = updateInfo.getClientVersion();

						LOG.info("Found APK upgrade to version = {}", newVersion);

						result = downloadNewApk(newVersion, token);
					}
					else
					{
						// An invalid live version ends this run with no download and no version
						// proxy.
						if (!BeamService.isVersionValid(updateInfo.getBeamVersion()))
						{
							LOG.warn("Unable to determine live version number. ");
							result = BoltsUtils.TASK_NULL;
						}
						else
						{
							IVersionProxy proxy = beamService.createVersionProxy(updateInfo.getBeamVersion());
							// The proxy is refreshed before either branch reads its version or
							// availability.
							proxy.refresh();
							
							if (updateInfo.isSame())
							{
								// Even if we are up to date, we want to make sure we have all metadata for the live
								// version.
								LOG.info("We are up to date. Checking we have all metadata.");

								result = ensureActiveVersionHasAllMetadataAsync(proxy, token);
							}
							else
							{
								// Time to download a new version.
								result = downloadNewVersionAsync(proxy, token);
							}
						}
					}
					
					return result;
				}
			});

		// Block on the version check.
		try
		{
			// This blocks the calling thread for up to UPDATE_TIMEOUT_INTERVAL units, and a false
			// result is logged as a timeout. Exceptions are logged here and not rethrown.
			if (!BoltsUtils.waitForCompletion(update, UPDATE_TIMEOUT_INTERVAL, UPDATE_TIMEOUT_UNIT, cts))
			{
				LOG.error("Update error; timed out.");
			}			
		} 
		catch (Exception e)
		{
			LOG.error("Update error.", e);
		}
		finally
		{
			mInProgress.set(false);
		}

		LOG.info("checking for update complete!");
	}

	/**
	 * After dispose the downloaders are null, so any later check or download on this instance
	 * fails.
	 */
	@Override
	public void dispose()
	{
		mLazyBeamService = Disposer.dispose(mLazyBeamService);
		mClientDownloader = null;
		mVersionDownloader = null;
	}

	/**
	 * If this APK version is already downloaded, the upgrade is reported at once and nothing is
	 * fetched. Otherwise it is reported from the chain after the download step.
	 */
	Task<Void> downloadNewApk(final ClientVersion version, final CancellationToken token)
	{
		Task<Void> result = null;
		
		final IClientDownloader clientDownloader = mClientDownloader;
		
		if (clientDownloader.checkDownloaded(version))
		{
			LOG.info("Apk download for version [{}] is available. Skipping download request.", version);
			sendUpgradeAvailable(version);
			result = BoltsUtils.TASK_NULL;
		}
		else
		{
			Task<Void> t = clientDownloader.downloadAsync(version);
			// The APK download gets its own timeout, with the same interval and token as the
			// overall wait.
			t = BoltsUtils.timeout(t, UPDATE_TIMEOUT_INTERVAL, UPDATE_TIMEOUT_UNIT, token);
			
			result = t.onSuccess(new Continuation<Void, Void>()
			{
				@Override
				public Void then(final Task<Void> task) throws Exception
				{
					LOG.info("Apk download for version [{}] completed.", version);
					sendUpgradeAvailable(version);
					return null;
				}
			})
			.continueWithTask(new Continuation<Void, Task<Void>>()
			{
				@Override
				public Task<Void> then(final Task<Void> task) throws Exception
				{
					// A cancelled or timed-out download is not treated as an error.
					if (task.isCancelled() || (task.isFaulted() && task.getError() instanceof TimeoutException))
					{
						LOG.info("Apk download did not complete in time. Status will be updated on next refresh.");
						// In this case we don't want to cancel but rather continue the update loop.
						return BoltsUtils.TASK_NULL;
					}
					else
					{
						return task;
					}
				}
			})
			.continueWithTask(new Continuation<Void, Task<Void>>()
			{
				@Override
				public Task<Void> then(Task<Void> task) throws Exception
				{
					// Release is the last step of the chain, after the timeout handling.
					clientDownloader.release();
					return task;
				}
			});
		}
		
		return result;
	}

	/**
	 * Downloads the metadata and system files for the given version, then reports the update
	 * as available.
	 * @param proxy
	 */
	Task<Void> downloadNewVersionAsync(final IVersionProxy proxy, final CancellationToken token)
	{
		final int version = proxy.getVersion();
		LOG.info("Found update to version = {}", version);

		// The update is reported only after the metadata and system-file chain.
		Task<Void> result = downloadMetadataAndSystemFiles(proxy, token)
			.onSuccess(new Continuation<Void, Void>()
			{
				public Void then(final Task<Void> task) throws Exception
				{
					sendUpdateAvailable(version);
					return null;
				}
			});
		
		return result;
	}

	/**
	 * Ensures that all metadata and system files for the active version exist.
	 * @param proxy
	 * @return
	 */
	Task<Void> ensureActiveVersionHasAllMetadataAsync(final IVersionProxy proxy, final CancellationToken token)
	{
		final int version = proxy.getVersion();
		// The availability check only affects logging. The download runs either way, and the
		// downloader decides what is missing.
		if (!proxy.isAvailable())
		{
			LOG.info("Active version {} has missing metadata; downloading.", version);
		}
		
		return downloadMetadataAndSystemFiles(proxy, token);
	}

	/**
	 * Starts a blocking download loop. The caller is responsible for execution in an appropriate context.
	 */
	@Override
	public void run()
	{
		// This blocks until the check finishes or the wait gives up.
		checkForUpdate();
	}

	// --------------------------------------------------------------------------------------------
	// Internals
	// --------------------------------------------------------------------------------------------
	
	void sendUpdateAvailable(int version)
	{
		mLazyBeamService.get().setUpdateAvailable(version);
	}
	
	void sendUpgradeAvailable(ClientVersion version)
	{
		mLazyBeamService.get().setUpgradeAvailable(version);
	}
}
