/*
 * Dagger module that maps each beam interface to its implementation class. All bindings are
 * singleton-scoped except IUpdateService and IGameDownloadManager, whose only scope can come from
 * their implementation classes. BeamFileManager backs two interfaces, IVFileManager and
 * IBeamFileManager, through two separate bindings.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVFileManager;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@SuppressWarnings("unused")
@Module
public abstract class BeamBindModule {

    @Binds @Singleton
    public abstract IBeamService bindBeamService(BeamService beamService);

    @Binds @Singleton
    public abstract IVersionDownloader bindVersionDownloader(VersionDownloader coreDownloader);

    @Binds
    public abstract IUpdateService bindUpdateService(UpdateService updateService);

    @Binds @Singleton
    public abstract IBeamUrlManager bindBeamUrlManager(BeamUrlManager urlManager);

    @Binds @Singleton
    public abstract IFileDownloader bindFileDownloader(FileDownloader bySize);

    @Binds @Singleton
    public abstract IBeamDownloader bindCoreDownloader(BeamDownloader coreDownloader);

    @Binds @Singleton
    public abstract IBeamFileResolver bindBeamFileResolver(BeamFileResolver manifestFileResolver);

    @Binds @Singleton
    public abstract IBeamFileStore bindBeamFileStore(BeamFileStore fileStore);

    @Binds @Singleton
    public abstract IVFileManager provideBeamFileManager(BeamFileManager fileStore);

    @Binds @Singleton
    public abstract IBeamFileManager provideBeamFileManagerDirect(BeamFileManager fileStore);

    @Binds @Singleton
    public abstract IGameStateManager bindGameStateManager(BeamGameStateManager gameStateManager);

    @Binds
    public abstract IGameDownloadManager bindGameDownloadManager(GameDownloadManager gameDownloadManager);

}
