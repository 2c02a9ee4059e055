/*
 * Runs launch actions one at a time, and only once startup has finished, the queue is unpaused,
 * the network is connected and the user is logged in. add puts an action on the queue and tries to
 * dispatch it, and each state callback repeats the same check: startup finished, unpause, rich
 * media dismissed, standalone action completed, reconnect and login. A dispatched action sets a
 * running flag. That flag blocks further dispatch until onRmmDismissed or
 * onStandAloneActionCompleted clears it.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.Disposer;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.raptor.vpb.LaunchActionType;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.SubscriptionManager;

import java.util.LinkedList;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class VirtualPitBossActionQueue implements IVirtualPitBossActionQueue{

  private static final Logger LOG = LoggerFactory.getLogger(VirtualPitBossActionQueue.class);
  private INetworkService mNetworkService;
  private ILoginManager mLoginManager;
  /**
   * The four flags below are the dispatch gates. Any running or paused flag, or an unset startup
   * flag, keeps queued actions waiting.
   */
  private boolean mStartupProcessFinishInitialise;
  private boolean mRichMediaMessageRunning;
  private boolean mStandAloneActionRunning;
  private boolean mQueueInPauseState;

  private SubscriptionManager mSubscriptionManager;
  private LinkedList<ILaunchAction> mActionQueue = new LinkedList<ILaunchAction>();

  @Inject
  public VirtualPitBossActionQueue(@Nonnull final INetworkService _networkService, @Nonnull final ILoginManager loginManager){
    mNetworkService = _networkService;
    mLoginManager = loginManager;
    mSubscriptionManager = new SubscriptionManager(LOG);
  }

  private void checkForQueueItemsToProcess(){
    // Network and login are checked only after the flag gates pass, so no subscription is made
    // while another action runs or the queue is paused.
    if(hasItemPending() && !(mRichMediaMessageRunning || mQueueInPauseState || mStandAloneActionRunning) && mStartupProcessFinishInitialise){

      mNetworkService.checkCurrentConnectionState();
      if(!mNetworkService.isConnected()){
        // Waiting removes nothing from the queue. The action stays at the head and is tried again
        // when the connection subscriber calls back.
        waitForReconnect();
      }
      else if(!mLoginManager.isLoggedIn()){
        waitForUserLogin();
      }
      else{
        executeNextAction();
      }
    }
  }

  private void executeNextAction(){
    ILaunchAction launchAction = mActionQueue.removeFirst();
    // The running flag is set before performAction, so if the action calls add synchronously, the
    // nested check sees the flag and does not dispatch a second action.
    updateActionInProcess(launchAction);
    launchAction.performAction();
    launchAction.stopQueueTimer();
  }

  private boolean hasItemPending(){
    return !mActionQueue.isEmpty();
  }

  private void updateActionInProcess(ILaunchAction launchAction){
    if(launchAction.getLaunchActionType() == LaunchActionType.RichMediaMessage){
      mRichMediaMessageRunning = true;
    }
    else{
      mStandAloneActionRunning = true;
    }
  }

  private void waitForUserLogin(){
    mSubscriptionManager.add(mLoginManager.loginStatus().distinctUntilChanged().subscribe(new ActionOnlySubscriber<LoginEvent>(){

      private void handleLoginEvent(final LoginEvent loginEvent){
        boolean isUserLoggedIn = loginEvent.getState() == LoginState.LoggedIn;
        if(isUserLoggedIn){
          // Unsubscribing before the check makes this a one-shot wait; distinctUntilChanged only
          // drops repeated equal login events.
          unsubscribe();
          checkForQueueItemsToProcess();
        }
      }

      @Override
      public void call(final LoginEvent loginStatus){
        handleLoginEvent(loginStatus);
      }
    }));
  }

  @Override
  public void add(final ILaunchAction launchAction){
    mActionQueue.add(launchAction);
    // Runs before the dispatch check, so an action that runs at once also has its timer stopped.
    launchAction.startQueueTimer();
    checkForQueueItemsToProcess();
  }

  @Override
  public void dispose(){
    mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
    mNetworkService = null;
    mLoginManager = null;
    mActionQueue.clear();
    mActionQueue = null;
  }

  @Override
  public void onRmmDismissed(){
    mRichMediaMessageRunning = false;
    checkForQueueItemsToProcess();
  }

  @Override
  public void onStandAloneActionCompleted(){
    mStandAloneActionRunning = false;
    checkForQueueItemsToProcess();
  }

  @Override
  public void onStartupFinishInitialise(){
    mStartupProcessFinishInitialise = true;
    checkForQueueItemsToProcess();
  }

  @Override
  public void pauseQueue(boolean state){
    mQueueInPauseState = state;
    if(!mQueueInPauseState){
      checkForQueueItemsToProcess();
    }
  }

  @Override
  public void resetFlags(){
    mRichMediaMessageRunning = false;
    mStandAloneActionRunning = false;
    mStartupProcessFinishInitialise = false;
    if(hasItemPending()){
      mActionQueue.clear();
    }
  }

  void waitForReconnect(){

    mSubscriptionManager.add(mNetworkService.connectionState().distinctUntilChanged().subscribe(new ActionOnlySubscriber<NetworkConnectionState>(){
      private void handleConnectionState(final NetworkConnectionState connectionState){
        // Every state other than DISCONNECTED counts as connected here and resumes dispatch.
        boolean isConnected = connectionState != NetworkConnectionState.DISCONNECTED;
        if(isConnected){
          unsubscribe();
          checkForQueueItemsToProcess();
        }
      }

      @Override
      public void call(final NetworkConnectionState networkConnectionState){
        handleConnectionState(networkConnectionState);
      }
    }));
  }
}
