/*
 * Runs one update pass each time the service is woken. The injector first fills its four fields,
 * then doWakefulWork starts the dependencies and asks the update service to check for an update,
 * and dispose releases them afterwards.
 */
package com.valsavio.android.beam;

import android.content.Context;
import android.content.Intent;

import com.valsavio.android.Disposer;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.di.ISystemServiceInjector;
import com.valsavio.android.di.SystemIntentService;
import com.valsavio.android.net.INetworkService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Intent service that wakes up, starts the network, database and beam services in that order, and
 * then checks for updates.
 */
public class BeamUpdateService extends SystemIntentService {
    private static final Logger LOG = LoggerFactory.getLogger(BeamUpdateService.class);

    @Inject
    INetworkService mNetworkService;

    @Inject
    IBeamDB mBeamDB;

    @Inject
    IBeamService mBeamService;

    @Inject
    IUpdateService updateService;

    public BeamUpdateService() {
        super("BeamUpdateService");
    }

    public static Intent createLaunchIntent(Context ctx) {
        return new Intent(ctx, BeamUpdateService.class);
    }

    /**
     * Only the update service goes through Disposer, and the field takes whatever Disposer.dispose
     * returns; the other three references are just dropped.
     */
    @Override
    public void dispose() {
        updateService = Disposer.dispose(updateService);
        mNetworkService = null;
        mBeamDB = null;
        mBeamService = null;
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        LOG.info("Woke up.");
        // One catch covers all four calls, so a failure in any start skips the later steps,
        // including the update check, and the method still returns normally after logging.
        try {
            mNetworkService.start();
            mBeamDB.start();
            mBeamService.start();
            updateService.checkForUpdate();
        } catch (Exception ex) {
            LOG.error("Error", ex);
        }
        LOG.info("Going to sleep.");
    }

    @Override
    protected void onInject(ISystemServiceInjector injector) {
        injector.inject(this);
    }
}
