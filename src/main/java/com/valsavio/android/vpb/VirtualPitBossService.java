/*
 * Drives the Virtual Pit Boss action queue from two sources. Raptor session streams (rich media
 * messages and stand-alone launch actions) become ILaunchAction items in the queue, but only when
 * the matching setting is on and the user is logged in. Broadcaster streams handle pause/resume,
 * notification visibility, player responses, dismissal, logout and startup, and map them onto
 * queue calls or Raptor client requests. doInitialize has to run before any of this works, because
 * it sets the session and settings and makes every subscription. dispose releases those
 * subscriptions and the queue.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.RaptorSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;
import com.valsavio.android.raptor.vpb.LaunchActionType;
import com.valsavio.android.raptor.vpb.StandAloneLaunchActionType;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.settings.ISettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Unit;
import rx.functions.Action1;

@Singleton
public class VirtualPitBossService extends StartableService
    implements IDisposable, IVirtualPitBossService
{
    private static final Logger LOG = LoggerFactory.getLogger(VirtualPitBossActionQueue.class);
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    private final IRaptorService mRaptorService;  

    private RaptorSession mRaptorSession;

    private ILoginManager mLoginManager;

    private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;

    /**
     * Receives every launch action. Its pause state is driven by the two flags below.
     */
    private IVirtualPitBossActionQueue mQueue;

    /**
     * The queue is kept paused while either this flag or mPause is true. Each handler pauses or
     * unpauses the queue only when the other flag is false.
     */
    private boolean mNotificationActive;

    private boolean mPause;

    private ISettings mSettings;

    private ISettingsService mSettingsService;

    /**
     * Collects every subscription made in doInitialize, so that dispose can release them all at
     * once.
     */
    private SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);

    @Inject
    public VirtualPitBossService(
        @Nonnull IRaptorService raptorService,
        @Nonnull IVirtualPitBossBroadcaster virtualPitBossBroadcaster,
        @Nonnull IVirtualPitBossActionQueue queue,
        @Nonnull ILoginManager loginManager,
        @Nonnull ISettingsService settingsService)    
    {
        mRaptorService = Guard.againstNull(raptorService, "raptorService");
        mQueue = queue;
        mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
        mLoginManager = loginManager;
        mSettingsService = settingsService;
    }

    /**
     * Releases the subscriptions made in doInitialize, then the queue.
     */
    @Override
    public void dispose()
    {          
        // The subscriptions are released before the queue is disposed and nulled. This stops any
        // late event from calling into a null mQueue.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mQueue.dispose();   
        mQueue = null;
        mVirtualPitBossBroadcaster= null;
    }

    @Override
    protected void doInitialize()
    {        
        // The service is started before the session is fetched. The observe* methods below
        // subscribe to streams of that session.
        mRaptorService.start();
        mRaptorSession = mRaptorService.getRaptorSession();     
        // mSettings must be set before the subscriptions start, because both should* checks read
        // it on every incoming event.
        mSettings= Settings.unwrap(mSettingsService);   
 
        observeStandAloneAction();        
        observeRichMediaMessageAction();    
        setupVpbBroadcasterSubscriptions();
    }

    private void observeRichMediaMessageAction()
    {
        mSubscriptionManager.add(mRaptorSession.richMediaMessage()
            .subscribe(new Action1<IRichMediaMessageResponse>()
        {
            @Override
            public void call(IRichMediaMessageResponse response)
            {
                processRichMediaMessage(response);
            }
        }));    
    }

    private void observeStandAloneAction()
    {
        mSubscriptionManager.add(mRaptorSession.standAloneLaunchAction()
            .subscribe(new Action1<IStandAloneLaunchActionResponse>()
        {
            @Override
            public void call(IStandAloneLaunchActionResponse response)
            {
                processStandAloneAction(response);
            }
        }));       
    }

    private void onNotificationActive()
    {
        // A boolean, not a counter: two active events followed by one dismissal leave the flag
        // false.
        mNotificationActive = true;

        // If an explicit pause is already in force, the queue is already paused and nothing more
        // is done.
        if (!mPause)
        {
            mQueue.pauseQueue(true);
        }
    }

    private void onNotificationDismissed()
    {
        // Example: the notification shows (queue paused), pause() arrives (no call), then the
        // notification is dismissed. mPause is still true, so the queue stays paused until
        // resume().
        mNotificationActive = false;
        
        if (!mPause)
        {
            mQueue.pauseQueue(false);          
        }
    }

    private void pause()
    {
        mPause = true;

        if (!mNotificationActive)
        {
            mQueue.pauseQueue(true);
        }
    }

    private void processRichMediaMessage(IRichMediaMessageResponse response)
    {
        // The response is dropped silently unless the feature is enabled and a user is logged in.
        // Only its GUID goes into the queued action.
        if (shouldProcessRichMediaMessage())
        {   
            queueEvent(new LaunchRichMediaMessageAction(response.getGUID(),  
                LaunchActionType.RichMediaMessage,
                mVirtualPitBossBroadcaster));
        }
    }

    private void processStandAloneAction(IStandAloneLaunchActionResponse launchActionResponse)
    {        
        if (shouldProcessStandAloneLaunchAction())
        {
            // valueOf gives LAUNCH_UNKNOWN for a code with no constant; it takes the default, as do
            // the known constants that have no case here.
            StandAloneLaunchActionType instruction = StandAloneLaunchActionType.valueOf(
                launchActionResponse.getInstructionType());

            // Every queued action is tagged Standalone and carries the broadcaster, which it can
            // use to send its own events.
            switch (instruction)
            {
                case LAUNCH_GAME:
                    queueEvent(new LaunchGameAction(launchActionResponse.getModuleId(),
                        launchActionResponse.getClientId(),
                        LaunchActionType.Standalone,
                        mVirtualPitBossBroadcaster));
                    break;
                case LAUNCH_BANKING:
                    queueEvent(new LaunchBankingAction(LaunchActionType.Standalone, mVirtualPitBossBroadcaster));
                    break;
                case LAUNCH_ACCOUNT:
                    queueEvent(new LaunchMyAccountAction(LaunchActionType.Standalone, mVirtualPitBossBroadcaster));
                    break;
                case LAUNCH_WEBPAGE:
                    queueEvent(new LaunchWebPageAction(launchActionResponse.getUrl(),                         
                        LaunchActionType.Standalone,
                        mVirtualPitBossBroadcaster));
                    break;
                case LAUNCH_OLR:
                    // Registration is only offered to users who are not real-money players yet
                    if(mRaptorService.getRaptorSession().getRaptorClient().getCurrentSession().getUserType() != UserType.REAL)
                    {
                        queueEvent(new LaunchRegistrationAction(
                            LaunchActionType.Standalone,
                            mVirtualPitBossBroadcaster));
                    }
                    break;
                default:
                    // Unhandled instruction types are only counted in metrics, with their raw
                    // code; nothing is queued.
                    METRICS.log(VirtualPitBossMetricBuilder.virtualPitBoss().unsupported(launchActionResponse.getInstructionType()));
                    break;
            }
        }
    }

    private void queueEvent(ILaunchAction launchAction)
    {
        // Both Raptor streams funnel through this one call into the queue.
        mQueue.add(launchAction);
    }

    private void resume()
    {
        mPause = false;
        // Every resume also reports the stand-alone action as completed, even when the queue stays
        // paused because a notification is still showing.
        mQueue.onStandAloneActionCompleted();

        if (!mNotificationActive)
        {
            mQueue.pauseQueue(false);
        }
    }

    private void richMessageMessageRequest(String guid, int playerResponseTypeId, int linkIndex)
    {
        // Last step of the player-response path: logPlayerResponseRequest broadcasts, handleIntent
        // rebuilds the data, and the subscriber below calls this method.
        mRaptorSession.getRaptorClient().richMediaMessageRequest(guid, playerResponseTypeId, linkIndex);
    }

    /**
     * These callbacks run until dispose; logout only resets queue flags and leaves the
     * subscriptions active.
     */
    private void setupVpbBroadcasterSubscriptions()
    {
        // The pause and resume handlers only reach the queue through these subscriptions, so any
        // broadcast sent before doInitialize is lost.
        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observePauseVpbQueue()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                pause();
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observeResumeVpbQueue()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                resume();
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observerNotificationAction()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                onNotificationActive();
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observerNotificationDismissed()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                onNotificationDismissed();
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observerPlayerResponseData()
            .subscribe(new ActionOnlySubscriber<PlayerResponseData>()
        {
            @Override
            public void call(PlayerResponseData data)
            {
                richMessageMessageRequest(data.getGuid(), data.getPlayerResponseTypeId(), data.getLinkIndex());                
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observeRichMediaMessageDismissed()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                mQueue.onRmmDismissed();
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observeUserLoggedOut()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                mQueue.resetFlags();
            }
        }));

        mSubscriptionManager.add(mVirtualPitBossBroadcaster.observeStartupFinishInitialise()
            .subscribe(new ActionOnlySubscriber<Unit>()
        {
            @Override
            public void call(Unit unit)
            {
                mQueue.onStartupFinishInitialise();
            }
        }));
    }

    private boolean shouldProcessRichMediaMessage()
    {
        // The stand-alone check below reads its flag from the same richMediaMessage settings
        // group.
        boolean richMediaMessageEnabled = mSettings.richMediaMessage().getRichMediaMessageEnabled();
        
        if (!richMediaMessageEnabled)
        {
            LOG.debug("Rich Media Message not processed feature is disabled.");           
        }

        // The debug line covers only the disabled-feature case. A logged-out user is rejected
        // without a log entry.
        return (richMediaMessageEnabled && mLoginManager.isLoggedIn());
    }
    
    private boolean shouldProcessStandAloneLaunchAction()
    {
        boolean standAloneLaunchActionEnabled = mSettings.richMediaMessage().getStandAloneLaunchActionEnabled();

        if (!standAloneLaunchActionEnabled)
        {
            LOG.debug("Stand Alone Launch Action not processed feature is disabled.");
        }

        return (standAloneLaunchActionEnabled && mLoginManager.isLoggedIn());
    }
}
