/*
 * Shows the same login screens as FullLoginLayout but with framework Scenes. Each screen is a
 * layout inflated into this FrameLayout, so entering one replaces the content instead of stacking
 * children. A splash logo scene appears at once unless "splashLogo" is "none". The 300 ms timer is
 * decided separately, from the presenter's auto-login flag alone. mLoginScreenDisplayed tracks
 * whether the inputs scene is current and selects the back transition when returning to the
 * new-user scene.
 */
package com.valsavio.android.lobby.login.delegate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.login.FullLoginActivity;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.rx.ActionOnlySubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FullLoginLollipopLayout extends FrameLayout implements FullLoginViewDelegate
{
  /**
   * Set only when the timer is started; disposed when the view detaches.
   */
  private Subscription        mSplashSubscription;
  /**
   * True while the inputs scene is showing; decides which transition showNewUserScreen uses.
   */
  private boolean             mLoginScreenDisplayed=false;
  private FullLoginActivity   mActivity;

  public FullLoginLollipopLayout(Context context)
  {
    super(context);
  }

  public FullLoginLollipopLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FullLoginLollipopLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public FullLoginLollipopLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  private void chooseInitialScene(boolean animate)
  {
    if (mActivity.getPresenter().isNewUser())
      showNewUserScreen(animate);
    else
      showRealLoginScreen(animate);
  }

  /**
   * Scene.getSceneForLayout returns the same Scene for a layout id once it has been created for
   * this root, so repeated switches reuse scenes.
   */
  private Scene getSceneForLayout(int id)
  {
    return Scene.getSceneForLayout(this, id, mActivity);
  }

  private int getSplashLogoLayoutId(String splashIntent)
  {
    // "permissions" (any case) picks the alternate logo layout; any other value, including
    // "default", uses login_logo_only.
    return splashIntent.equalsIgnoreCase("permissions") ? R.layout.login_logo_only_from_permissions : R.layout.login_logo_only;
  }

  private void showSplashScreen()
  {
    String splashLogoIntent = IntentRouteValues.tryGetString(mActivity.getIntent(), "splashLogo").or("default");
    // The logo and the timer are independent. For example, splashLogo=none with no auto-login
    // shows no logo but still picks a screen after 300 ms. Auto-login shows the logo and starts no
    // timer.
    if (splashLogoIntent.equalsIgnoreCase("none")==false)
    {
      Transition transition = TransitionInflater.from(mActivity).inflateTransition(R.transition.null_transition);
      TransitionManager.go(getSceneForLayout(getSplashLogoLayoutId(splashLogoIntent)), transition);
    }

    if (mActivity.getPresenter().isAutoLogin()==false)
    {
      // A single tick after 300 ms, observed on the main thread before scenes are changed.
      mSplashSubscription = Observable.timer(300, TimeUnit.MILLISECONDS).first().observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionOnlySubscriber<Long>()
      {
        public void onSplashTimerFired(Long tick)
        {
          // Skips the switch when the activity is finishing; the subscription then waits for
          // detach to be disposed.
          if (mActivity.isFinishing()==true)
            return;

          unsubscribe();
          chooseInitialScene(true);
        }

        @Override
        public void call(Long tick)
        {
          onSplashTimerFired(tick);
        }
      });
    }
  }

  /**
   * Handles back only for a new user on the inputs scene, by transitioning to the new-user scene.
   * Because the flag is still true during that call, the back transition is used. The flag is
   * cleared afterwards.
   */
  public boolean canGoBack()
  {
    boolean handledBackEvent=false;

    if (mActivity.getPresenter().isNewUser() && mLoginScreenDisplayed)
    {
      showNewUserScreen(true);
      mLoginScreenDisplayed = false;
      handledBackEvent = true;
    }
    return handledBackEvent;
  }

  /**
   * No children are cleared here because entering a scene replaces the scene root's contents.
   */
  public void init(FullLoginActivity activity)
  {
    mActivity = activity;
    String initialScreen = IntentRouteValues.tryGetString(mActivity.getIntent(), "screen").or("default");
    if (initialScreen.equalsIgnoreCase("inputs"))
      showRealLoginScreen(false);
    else if (initialScreen.equalsIgnoreCase("newUser"))
      showNewUserScreen(false);
    else
      showSplashScreen();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    mSplashSubscription = Disposer.dispose(mSplashSubscription);
  }
  
  public void showNewUserScreen(boolean animate)
  {
    if (animate)
    {
      int transitionId = R.transition.to_new_user_view;
      // Coming from the inputs scene, the reverse transition is used instead of the forward one.
      if (mLoginScreenDisplayed==true)
        transitionId = R.transition.back_to_new_user_view;

      Transition transition = TransitionInflater.from(mActivity).inflateTransition(transitionId);
      TransitionManager.go(getSceneForLayout(R.layout.login_new_user), transition);
    }
    else
    {
      // Without a transition argument, TransitionManager applies its default transition.
      TransitionManager.go(getSceneForLayout(R.layout.login_new_user));
    }
    mLoginScreenDisplayed = false;

    mActivity.setupNewUserScreenListeners();
  }

  public void showRealLoginScreen(boolean animate)
  {
    // Skips the switch if the inputs scene is already showing, so its listener is not attached
    // twice.
    if (mLoginScreenDisplayed!=true)
    {
      mLoginScreenDisplayed = true;

      if (animate)
      {
        Transition transition = TransitionInflater.from(mActivity).inflateTransition(R.transition.login_logo_to_inputs);
        TransitionManager.go(getSceneForLayout(R.layout.login_inputs_full), transition);
      }
      else
      {
        TransitionManager.go(getSceneForLayout(R.layout.login_inputs_full));
      }

      // Lets the activity attach listeners to the views that the inputs scene just inflated.
      mActivity.setupLoginContextListener();
    }
  }
}
