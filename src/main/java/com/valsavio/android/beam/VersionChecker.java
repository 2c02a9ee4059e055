/*
 * Static helpers turn the downloaded version file and per-version package lists into update
 * decisions. checkVersionFileAsync fetches the version file and builds a local substitute when the
 * download fails. checkForNewVersionAsync reduces the file to a target beam version, or to a
 * cancelled task when there is nothing usable. compareVersionsAsync loads the current and latest
 * package lists through the downloader. It hands both lists to comparePackages, which indexes the
 * current list by name and sorts the latest entries into new or changed.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.beam.schema.VersionFile;
import com.valsavio.android.util.BoltsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The version checker compares the version file and package lists against the local versions.
 */
public final class VersionChecker
{
	static final Logger LOG = LoggerFactory.getLogger(VersionChecker.class);

	/**
	 * The private constructor is used to keep this class from being instantiated.
	 */
	private VersionChecker()
	{
	}
	
	/**
	 * Checks for a new system version by comparing the given client version and beam version to
	 * the version file.
	 * @param clientVersion
	 * @param beamVersion
	 * @return
	 */
	public static Task<Integer> checkForNewVersionAsync(final IVersionDownloader downloader,
			final ClientVersion clientVersion,
			final int beamVersion, 
			final CancellationToken token)
	{
		// The comparison runs on the background executor with the token, so a cancellation before
		// it starts cancels the result instead of comparing; a faulted download also skips it.
		Task<Integer> version = downloader.downloadVersionFileAsync(token)
			.onSuccessTask(new Continuation<VersionFile, Task<Integer>>()
			{
				public Task<Integer> then(final Task<VersionFile> task) throws Exception
				{
					final UpdateInfo updateInfo = task.getResult()
						.checkForUpdate(clientVersion, beamVersion);

					final Task<Integer> versionTask;
					
					// A cancelled task, not a null result, means no usable update. Both "no
					// update" and a non-positive beam version end this way, so callers only see a
					// real version as a successful result.
					if (!updateInfo.isUpdate())
					{
						versionTask = Task.cancelled();
					}
					else if (updateInfo.getBeamVersion() <= 0)
					{
						versionTask = Task.cancelled();
					}
					else
					{
						versionTask = Task.forResult(updateInfo.getBeamVersion());
					}
					
					return versionTask;
				}
			}, Task.BACKGROUND_EXECUTOR, token);
		
		return version;
	}

	/**
	 * Fetches the version file from the server and returns it.
	 * @return
	 */
	public static Task<VersionFile> checkVersionFileAsync(final IVersionDownloader downloader,
			final ClientVersion clientVersion, final int fallbackVersion, final CancellationToken token)
	{
		// continueWith runs whatever the outcome, so a download failure never reaches the caller
		// as a fault; a cancelled download yields a completed task whose result is null.
		Task<VersionFile> vf = downloader.downloadVersionFileAsync(token)
			.continueWith(new Continuation<VersionFile, VersionFile>()
			{
				public VersionFile then(final Task<VersionFile> task) throws Exception
				{
					VersionFile file = null;
					
					if (task.isCancelled())
					{
						LOG.info("Download Version File Async Task was cancelled.");
					}
					else if (task.isFaulted())
					{
						LOG.warn("Error downloading versionFile", task.getError());

						// A fallback of -1 becomes 0, so the substitute file points at beam
						// version 0; any other fallback, for example 12, is used as given together
						// with the caller's client version.
						int version = fallbackVersion;
						if (version == -1) version = 0;
						file = VersionFile.create(clientVersion, version);
						LOG.info("Using default version file with min client version {} pointing to beam " +
								"version {}", clientVersion, version);
					}
					else
					{
						LOG.info("Download Version File Async Task was successful.");
						file = task.getResult();
					}
					
					return file;
				}
			});
		
		return vf;
	}

	/**
	 * Only entries of the latest list are examined, so packages dropped from the latest version
	 * never appear in the diff; a null or empty latest list gives an empty diff.
	 */
	static VersionDiff comparePackages(Collection<PackageStatus> currentStatuses, Collection<PackageStatus> latestStatuses)
	{
		VersionDiff diff = new VersionDiff();

		if (latestStatuses != null && !latestStatuses.isEmpty())
		{
			Map<String, PackageStatus> currentStatusMap = toMap(currentStatuses);

			try
			{
				for (PackageStatus latestStatus : latestStatuses)
				{
					String latestName = latestStatus.getName();

					if (!currentStatusMap.containsKey(latestName))
					{
						diff.addNew(latestStatus);
					}
					else
					{
						PackageStatus currentStatus = currentStatusMap.get(latestName);
						// Same name with differing hashes marks the latest entry as changed; equal
						// hashes add nothing to the diff.
						if (!currentStatus.getHash().equals(latestStatus.getHash()))
						{
							diff.addChanged(latestStatus);
						}
					}
				}
			}
			finally
			{
				// Clearing in finally empties the TreeMap built here; on the empty map returned
				// for no current packages it removes nothing.
				currentStatusMap.clear();
			}
		}
		return diff;
	}

	public static Task<VersionDiff> compareVersionsAsync(final IVersionDownloader downloader,
			final int currentVersion,
			final int latestVersion,
			final CancellationToken token)
	{
		Task<VersionDiff> task = null;

		// An invalid latest version returns a cancelled task without calling the downloader at
		// all.
		if (!BeamService.isVersionValid(latestVersion))
		{
			task = Task.cancelled();
		}
		else
		{
			// Both package lists are requested before either is awaited, so the two lookups can be
			// in flight together.
			final Task<Collection<PackageStatus>> latestPackagesTask = downloader.getPackagesForVersionAsync(latestVersion, token);
			final Task<Collection<PackageStatus>> currentPackagesTask = downloader.getPackagesForVersionAsync(currentVersion, token);

			// The comparison runs only if the combined task succeeds, on the background executor,
			// and is skipped if the token is cancelled first.
			task = BoltsUtils.whenAll(currentPackagesTask, latestPackagesTask)
					.onSuccess(new Continuation<Void, VersionDiff>()
					{
                        @Override
                        public VersionDiff then(Task<Void> task) throws Exception
						{
							return VersionChecker.comparePackages(currentPackagesTask.getResult(), latestPackagesTask.getResult());
                        }
                    }, Task.BACKGROUND_EXECUTOR, token);
		}

		return task;
	}

	private static Map<String, PackageStatus> toMap(Collection<PackageStatus> statuses)
	{
		Map<String, PackageStatus> statusMap;

		// An empty map makes a null or empty current list behave as having no packages, so every
		// latest package counts as new.
		if (statuses == null || statuses.isEmpty())
		{
			statusMap = Collections.emptyMap();
		}
		else
		{
			// Case-insensitive ordering makes "Core" and "core" the same key; when names repeat,
			// the later entry overwrites the earlier one.
			statusMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			for (PackageStatus status : statuses)
			{
				statusMap.put(status.getName(), status);
			}
		}

		return statusMap;
	}

}
