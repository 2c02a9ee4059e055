/*
 * Hands out one shared version proxy per valid version, created lazily and cached in a concurrent
 * map. A new proxy is loaded from the database before it is returned; release removes a proxy only
 * when that exact instance is still mapped, then disposes it, so a later create builds a fresh
 * one.
 */
package com.valsavio.android.beam;

import com.valsavio.android.Disposer;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.util.Guard;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class VersionProxyManager {
    private static final Logger LOG = LoggerFactory.getLogger(VersionProxyManager.class);

    private final IBeamDB mBeamDB;
    private final ConcurrentHashMap<Integer, IVersionProxy> mVersionToProxyMap = new ConcurrentHashMap<>();
    private IVersionDownloader mVersionDownloader;

    @Inject
    public VersionProxyManager(IBeamDB beamDB, IVersionDownloader versionDownloader) {
        mBeamDB = Guard.againstNull(beamDB, "beamDB");
        mVersionDownloader = Guard.againstNull(versionDownloader, "versionDownloader");
    }

    public synchronized IVersionProxy create(int version) {
        if (!BeamService.isVersionValid(version)) {
            // Invalid versions get the shared empty proxy, which is never cached.
            return VersionProxy.EMPTY;
        }

        @SuppressWarnings("ConstantConditions")
        IVersionProxy proxy = mVersionToProxyMap.get(version);

        if (proxy == null) {
            proxy = new VersionProxy(version, mBeamDB, mVersionDownloader);
            // create is synchronized, so the proxy is loaded from the database before any other
            // caller can get it from the map.
            IVersionProxy existingProxy = mVersionToProxyMap.putIfAbsent(version, proxy);

            if (existingProxy == null) {
                ((VersionProxy)proxy).initializeFromDb();
            } else {
                // Keeps the instance already mapped for this version, so there is one proxy per
                // version.
                proxy = existingProxy;
            }
        }
        return proxy;
    }

    public void release(IVersionProxy versionProxy) {
        Guard.againstNull(versionProxy, "versionProxy");

        int version = versionProxy.getVersion();
        // The two-argument remove matches key and instance, so releasing the same proxy twice, or
        // releasing EMPTY, disposes nothing.
        if (mVersionToProxyMap.remove(version, versionProxy)) {
            LOG.debug("Released proxy for {}", version);
            Disposer.dispose(versionProxy);
        }
    }
}
