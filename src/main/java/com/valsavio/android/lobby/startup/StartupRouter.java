/*
 * Restarts at StartupActivity from the current activity, carrying over any deep link in the
 * current intent, then finishes the current activity.
 */
package com.valsavio.android.lobby.startup;

import android.app.Activity;
import android.content.Intent;

import com.valsavio.android.IDisposable;
import com.valsavio.android.routing.DeepLinkManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartupRouter implements IDisposable{
    private static final Logger LOG = LoggerFactory.getLogger( StartupRouter.class );
    private Activity mActivity;

    @Inject public StartupRouter( Activity activity ) {
        mActivity = activity;
    }

    @Override public void dispose() {
        mActivity = null;
    }

    /**
     * Must be called before dispose, which sets the activity to null. Clearing the source intent's
     * data after the copy leaves the deep link only on the new intent.
     */
    public void toStartup() {
        Intent sourceIntent = mActivity.getIntent();
        Intent targetIntent = new Intent( mActivity, StartupActivity.class );

        if ( DeepLinkManager.hasDeepLinkData( sourceIntent ) ) {
            LOG.trace( "Propagating deep link - " + DeepLinkManager.getDeepLinkUri( sourceIntent ) );
            DeepLinkManager.propagateDeepLink( sourceIntent, targetIntent );
            sourceIntent.setData( null );
        }

        mActivity.startActivity( targetIntent );
        mActivity.finish();
    }
}
