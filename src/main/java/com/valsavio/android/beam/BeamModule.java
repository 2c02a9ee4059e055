/*
 * Dagger module that wires the beam download pipeline and the game state manager. Every provider
 * except the web client is singleton-scoped, so each component shares one instance of it. Each
 * injection of IWebClient builds a new WebClient rooted at the BeamPaths scratch directory.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.games.IGameRegistry;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.inject.Singleton;

@dagger.Module
public class BeamModule {

    @Provides @Singleton
    public BeamFileDownloadStrategy provideBeamFileDownloadStrategy(IBeamDownloader downloadService) {
        return new BeamFileDownloadStrategy(downloadService);
    }

    @Provides
    public IWebClient provideWebClient(OkHttpClient okHttpClient, TempFileFactory tempFileFactory){
        return new WebClient(okHttpClient, tempFileFactory, BeamPaths.scratchDirPath());
    }

    @Provides @Singleton
    public IPriorityDownloadQueue providePriorityDownloadQueue(IFileDownloader fileDownloader) {
        // The queue is attached to the file downloader before it is handed out, so consumers
        // receive it already wired.
        PriorityDownloadQueue queue = new PriorityDownloadQueue();
        queue.attach(fileDownloader);
        return queue;
    }

    @Provides @Singleton
    public PackageIndexDownloadStrategy providePackageIndexDownloadStrategy(IBeamDownloader downloader, IBeamDB beamDB) {
        return new PackageIndexDownloadStrategy(downloader, beamDB);
    }


    private static Proxy getFiddlerProxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 8888));
    }


    @Provides @Singleton
    public BeamPackageGroupBuilder provideBeamPackageGroupBuilder(BeamFileDownloadStrategy downloadStrategy) {
        return new BeamPackageGroupBuilder(downloadStrategy);
    }


    @Provides @Singleton
    public BeamGameStateManager provideBeamGameStateManager(
            IBeamFileResolver beamFileResolver,
            IGameRegistry gameRegistry,
            UE4FileResolver unrealFileResolver
    ) {
        // The argument order differs from this method's parameter order: the constructor takes the
        // UE4 resolver second and the game registry third.
        return new BeamGameStateManager(beamFileResolver, unrealFileResolver, gameRegistry);
    }
}
