/*
 * Turns the Virtual Pit Boss events into in-app broadcasts and back into Rx streams. Each sending
 * method (pause, resume, exitGame, logPlayerResponseRequest and the on* methods) builds an intent
 * for one action string, limits it to this app's package and hands it to the broadcast service.
 * One receiver, registered in the constructor for all ten actions, passes each intent it gets to
 * handleIntent, which emits on the PublishSubject for that action. The observe* methods expose
 * those subjects to listeners such as VirtualPitBossService. Sending and listening are thus
 * decoupled: whoever calls pause() never touches the queue, and only a subscriber to
 * observePauseVpbQueue acts.
 */
package com.valsavio.android.vpb;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valsavio.android.broadcast.IBroadcastService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Unit;
import rx.subjects.PublishSubject;

public class VirtualPitBossBroadcaster implements IVirtualPitBossBroadcaster
{
    private static final Logger LOG = LoggerFactory.getLogger(VirtualPitBossBroadcaster.class);

    /**
     * Each action constant is used three ways: as the action of an outgoing intent, as the key of
     * one IntentFilter in the constructor, and as the test in handleIntent. A new event therefore
     * needs a constant, a registerReceiver call, a branch in handleIntent and its own subject.
     */
    private static final String EXECUTE_LAUNCH_ACTION = "EXECUTE_LAUNCH_ACTION";

    private static final String RMM_MESSAGE_DISMISSED = "RMM_MESSAGE_DISMISSED";

    private static final String PAUSE_VPB_QUEUE = "PAUSE_VPB_QUEUE";

    private static final String NOTIFICATION_ACTIVE = "NOTIFICATION_ACTIVE";

    private static final String NOTIFICATION_DISMISSED = "NOTIFICATION_DISMISSED";

    private static final String RESUME_VPB_QUEUE = "RESUME_VPB_QUEUE";

    private static final String LOG_PLAYER_RESPONSE = "LOG_PLAYER_RESPONSE";

    /**
     * Extra keys carried inside the intents. The sending side and the receiving side both read
     * these same constants, so the payloads always match.
     */
    private static final String LAUNCH_URI = "LAUNCH_ACTION_URI";

    private static final String GUID = "GUID";

    private static final String PLAY_RESPONSE_TYPE_ID = "PLAY_RESPONSE_TYPE_ID";

    private static final String LINK_INDEX = "LINK_INDEX";

    private static final String EXIT_GAME = "EXIT_GAME";

    private static final String USER_LOGGED_OUT = "USER_LOGGED_OUT";

    private static final String STARTUP_FINISH_INITIALISE = "STARTUP_FINISH_INITIALISE";

    /**
     * PublishSubject hands each item only to subscribers present at the moment of onNext. A
     * broadcast that arrives before anyone subscribes is dropped, not buffered.
     */
    private PublishSubject<PlayerResponseData> mLogPlayerResponseSubject = PublishSubject.create();

    private PublishSubject<Unit> mRichMediaMessageDismissedSubject = PublishSubject.create();

    private PublishSubject<String> mExecuteLaunchActionSubject = PublishSubject.create();

    private PublishSubject<Unit> mNotificationDismissedSubject = PublishSubject.create();

    private PublishSubject<Unit> mNotificationActiveSubject = PublishSubject.create();

    private PublishSubject<Unit> mResumeVpbQueueSubject = PublishSubject.create();

    private PublishSubject<Unit> mPauseVpbQueueSubject = PublishSubject.create();

    private PublishSubject<Unit> mExitGameSubject = PublishSubject.create();

    private PublishSubject<Unit> mUserLoggedOut = PublishSubject.create();

    private PublishSubject<Unit> mStartupFinishInitialise = PublishSubject.create();

    private IBroadcastService mBroadcastService;

    /**
     * One receiver instance serves every action filter. dispose unregisters this same reference.
     */
    private BroadcastReceiver mReceiver;

    private Context mContext;

    @Inject
    public VirtualPitBossBroadcaster(IBroadcastService broadcastService,
        Application application)
    {
        mBroadcastService = broadcastService;
        // The application context is kept rather than any shorter-lived context. getIntent needs
        // it on every send to read the package name.
        mContext = application.getApplicationContext();   
        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // All filtering by action happens in handleIntent. The receiver itself does no
                // work of its own.
                handleIntent(intent);
            }
        };

        // One filter is registered per action, ten in all, all on the same receiver. An action
        // missing from this list can still be sent, but handleIntent would never see it.
        registerReceiver(EXECUTE_LAUNCH_ACTION);
        registerReceiver(RMM_MESSAGE_DISMISSED);
        registerReceiver(PAUSE_VPB_QUEUE);
        registerReceiver(RESUME_VPB_QUEUE);
        registerReceiver(NOTIFICATION_ACTIVE);
        registerReceiver(NOTIFICATION_DISMISSED);
        registerReceiver(LOG_PLAYER_RESPONSE);
        registerReceiver(EXIT_GAME);
        registerReceiver(USER_LOGGED_OUT);
        registerReceiver(STARTUP_FINISH_INITIALISE);
    }

    private Intent getIntent(String action)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        // Setting the package keeps the broadcast to components of this app, so only receivers in
        // the same package get these events.
        intent.setPackage(mContext.getPackageName());
        return intent;
    }

    private void handleIntent(Intent intent)
    {
        // The action checks are separate ifs rather than an else chain. Because the constants are
        // distinct, an intent still matches at most one branch.
        if(EXECUTE_LAUNCH_ACTION.equals(intent.getAction()))
        {
            // getStringExtra gives null when the extra is absent, so subscribers can receive a
            // null launch URI.
            String launchUri = intent.getStringExtra(LAUNCH_URI);            
            mExecuteLaunchActionSubject.onNext(launchUri);
        }

        if (PAUSE_VPB_QUEUE.equals(intent.getAction()))
        {
            mPauseVpbQueueSubject.onNext(Unit.DEFAULT);
        }

        if (RESUME_VPB_QUEUE.equals(intent.getAction()))
        {
            mResumeVpbQueueSubject.onNext(Unit.DEFAULT);
        }

        if (NOTIFICATION_ACTIVE.equals(intent.getAction()))
        {
            mNotificationActiveSubject.onNext(Unit.DEFAULT);
        }

        if (NOTIFICATION_DISMISSED.equals(intent.getAction()))
        {
            mNotificationDismissedSubject.onNext(Unit.DEFAULT);
        }

        if (LOG_PLAYER_RESPONSE.equals(intent.getAction()))
        {
            // Missing int extras default to 0. For example, an intent carrying GUID "g" and type 2
            // but no LINK_INDEX yields PlayerResponseData("g", 2, 0).
            PlayerResponseData data = new PlayerResponseData(
                intent.getStringExtra(GUID),
                intent.getIntExtra(PLAY_RESPONSE_TYPE_ID, 0),
                intent.getIntExtra(LINK_INDEX, 0));

            mLogPlayerResponseSubject.onNext(data);
        }

        if (RMM_MESSAGE_DISMISSED.equals(intent.getAction()))
        {
            mRichMediaMessageDismissedSubject.onNext(Unit.DEFAULT);
        }

        if(EXIT_GAME.equals(intent.getAction()))
        {
            mExitGameSubject.onNext(Unit.DEFAULT);
        }

        if (USER_LOGGED_OUT.equals(intent.getAction()))
        {
            mUserLoggedOut.onNext(Unit.DEFAULT);
        }

        if (STARTUP_FINISH_INITIALISE.equals(intent.getAction()))
        {
            mStartupFinishInitialise.onNext(Unit.DEFAULT);
        }
    }

    private void registerReceiver(String action)
    {
        IntentFilter intentFilter = new IntentFilter(action);
        mBroadcastService.registerReceiver(mReceiver, intentFilter);        
    }

    @Override
    public void dispose()
    {
        // After dispose no more intents reach the subjects. mBroadcastService is null from then
        // on, so none of the sending methods may be called afterwards.
        mReceiver = mBroadcastService.unregisterReceiver(mReceiver);
        mBroadcastService = null;        
    }

    @Override
    public void executeLaunchAction(String launchActionUri)
    {
        // Round trip example: executeLaunchAction("u") sends EXECUTE_LAUNCH_ACTION with
        // LAUNCH_ACTION_URI "u". Once delivered, handleIntent emits "u" to the subscribers of
        // observeExecuteLaunchAction.
        Intent intent = getIntent(EXECUTE_LAUNCH_ACTION);
        intent.putExtra(LAUNCH_URI, launchActionUri);
        mBroadcastService.sendBroadcast(intent);
    }

    @Override
    public void exitGame()
    {
        Intent intent = getIntent(EXIT_GAME);
        mBroadcastService.sendBroadcast(intent);
    }
    
    @Override
    public void logPlayerResponseRequest(String guid, int playerResponseTypeId, int linkIndex)
    {
        // The three values travel as extras and come back in handleIntent as a PlayerResponseData.
        // VirtualPitBossService then forwards them to the Raptor client.
        Intent intent = getIntent(LOG_PLAYER_RESPONSE);

        intent.putExtra(GUID, guid);
        intent.putExtra(PLAY_RESPONSE_TYPE_ID, playerResponseTypeId);
        intent.putExtra(LINK_INDEX, linkIndex);

        mBroadcastService.sendBroadcast(intent);
    }

    @Override
    public Observable<String> observeExecuteLaunchAction()
    {
        // The subject itself is returned, typed as an Observable, so callers subscribe directly to
        // the stream that handleIntent feeds.
        return mExecuteLaunchActionSubject;
    }

    @Override
    public Observable<Unit> observeExitGame()
    {
        return mExitGameSubject;
    }

    @Override
    public Observable<Unit> observePauseVpbQueue()
    {
        return mPauseVpbQueueSubject;
    }
    
    @Override
    public Observable<Unit> observeResumeVpbQueue()
    {
        return mResumeVpbQueueSubject;
    }

    @Override
    public Observable<Unit> observeRichMediaMessageDismissed()
    {
        return mRichMediaMessageDismissedSubject;
    }

    @Override
    public PublishSubject<Unit> observeStartupFinishInitialise()
    {
        return mStartupFinishInitialise;
    }

    @Override
    public Observable<Unit> observeUserLoggedOut()
    {
        return mUserLoggedOut;
    }

    @Override
    public Observable<Unit> observerNotificationAction()
    {
        return mNotificationActiveSubject;
    }

    @Override
    public Observable<Unit> observerNotificationDismissed()
    {
        return mNotificationDismissedSubject;
    }

    @Override
    public Observable<PlayerResponseData> observerPlayerResponseData()
    {
        return mLogPlayerResponseSubject;
    }

    @Override
    public void onLogout()
    {
        Intent intent = getIntent(USER_LOGGED_OUT);
        mBroadcastService.sendBroadcast(intent);
    }

    @Override
    public void onNotificationActive()
    {
        Intent intent = getIntent(NOTIFICATION_ACTIVE);
        mBroadcastService.sendBroadcast(intent);      
    }

    @Override
    public void onNotificationDismissed()
    {
        Intent intent = getIntent(NOTIFICATION_DISMISSED);
        mBroadcastService.sendBroadcast(intent);
    }

    @Override
    public void onRichMediaMessageDismissed()
    {
        Intent intent = getIntent(RMM_MESSAGE_DISMISSED);
        mBroadcastService.sendBroadcast(intent);
    }

    @Override
    public void onStartupFinishInitialise()
    {
        Intent intent = getIntent(STARTUP_FINISH_INITIALISE);
        mBroadcastService.sendBroadcast(intent);
    }    

    @Override
    public void pause()
    {
        // pause only announces the request. Whether the queue actually pauses is decided by the
        // subscriber of observePauseVpbQueue; resume works the same way.
        Intent intent = getIntent(PAUSE_VPB_QUEUE);
        mBroadcastService.sendBroadcast(intent);
    }

    @Override
    public void resume()
    {
        Intent intent = getIntent(RESUME_VPB_QUEUE);
        mBroadcastService.sendBroadcast(intent);
    }
}
