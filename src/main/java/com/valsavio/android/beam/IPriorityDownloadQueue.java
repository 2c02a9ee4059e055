package com.valsavio.android.beam;

/**
 * Queue of download groups. GameDownloadProxy adds its group with addGroup(group), then calls
 * moveToFront on it.
 */
public interface IPriorityDownloadQueue {
    /**
     * Returns the active DownloadGroup for the given named download. If there is no active download
     * by that name, returns null.
     *
     * @param name Name of the download.
     */
    IDownloadGroup findActiveDownloadByName(String name);

    /**
     * Adds a fully populated group of files.
     *
     * @param downloadGroup Group.
     */
    void addGroup(IDownloadGroup downloadGroup);

    /**
     * Adds a group of files with the given download priority.
     *
     * @param priority DownloadPriority of the entire group.
     */
    void addGroup(IDownloadGroup downloadGroup, DownloadPriority priority);
}
