/*
 * Hosts the login screens in a ViewAnimator and switches between the new-user view and the full
 * login inputs view, telling FullLoginActivity after each switch so it can attach that screen's
 * listeners. init must run first: it reads the "screen" intent value to show one screen at once,
 * or else may start a 300 ms timer that picks the screen from the presenter's new-user flag.
 * mLoginScreenDisplayed records whether the inputs view is current. That flag stops the inputs
 * view from being added twice and lets canGoBack return to the new-user view. A pending timer is
 * disposed when the view detaches.
 */
package com.valsavio.android.lobby.login.delegate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.login.FullLoginActivity;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.rx.ActionOnlySubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FullLoginLayout extends FrameLayout implements FullLoginViewDelegate
{
  /**
   * Set only when showSplashScreen starts the timer, and disposed in onDetachedFromWindow.
   */
  private Subscription        mSplashSubscription;
  private ViewAnimator        mViewAnimator;
  /**
   * True while the inputs view is the current child; showNewUserScreen and canGoBack reset it.
   */
  private boolean             mLoginScreenDisplayed=false;
  private FullLoginActivity   mActivity;

  public FullLoginLayout(Context context)
  {
    super(context);
  }

  public FullLoginLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FullLoginLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FullLoginLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Removes whatever view the animator showed while the timer ran before adding the chosen screen,
   * so that view does not stay behind as an older child.
   */
  private void chooseInitialScene(boolean animate)
  {
    View oldView=mViewAnimator.getCurrentView();
    mViewAnimator.removeView(oldView);

    if (mActivity.getPresenter().isNewUser())
      showNewUserScreen(animate);
    else
      showRealLoginScreen(animate);
  }

  private void showSplashScreen()
  {
    // The timer starts only when the presenter reports no auto-login and the "splashLogo" value,
    // or "default" when absent, is not exactly "none" (case-sensitive). In any other case this
    // method shows nothing.
    if (mActivity.getPresenter().isAutoLogin()==false && !((String)IntentRouteValues.tryGetString(mActivity.getIntent(), "splashLogo").or("default")).equals("none"))
    {
      // Emits a single tick after 300 ms and delivers it on the main thread, where the views may
      // be changed.
      mSplashSubscription = Observable.timer(300, TimeUnit.MILLISECONDS).first().observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionOnlySubscriber<Long>()
      {
        public void onSplashTimerFired(Long tick)
        {
          // If the activity is finishing, no screen is chosen; the subscription is then disposed
          // only on detach.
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
   * Returns true only for a new user while the inputs view is current, after going back to the
   * new-user view; false tells the caller to handle back itself. With more than one child, the
   * inputs view is removed and the previous view is shown again. Otherwise, for example when
   * started with screen=inputs, the single inputs view is replaced by a freshly inflated new-user
   * view.
   */
  public boolean canGoBack()
  {
    boolean handledBackEvent=false;

    ViewAnimator animator = mViewAnimator;
    if (animator!=null && mActivity.getPresenter().isNewUser() && mLoginScreenDisplayed)
    {
      if (animator.getChildCount()>1)
      {
        View view = animator.getCurrentView();
        // The previous child is shown before the current one is removed, so the animator never
        // points past its last child.
        mViewAnimator.showPrevious();
        animator.removeView(view);

        mActivity.setupNewUserScreenListeners();
      }
      else
      {
        View view = animator.getCurrentView();
        animator.removeView(view);

        showNewUserScreen(true);
      }

      mLoginScreenDisplayed = false;
      handledBackEvent = true;
    }
    return handledBackEvent;
  }

  /**
   * Stores the activity and the animator, which every other method here uses. For "inputs" or
   * "newUser" (case-insensitive), existing children are cleared so the chosen view is the only
   * one. Any other value keeps the children and goes through the splash timer.
   */
  public void init(FullLoginActivity activity)
  {
    mActivity = activity;
    mViewAnimator = (ViewAnimator)findViewById(R.id.viewAnimator);

    String initialScreen = IntentRouteValues.tryGetString(mActivity.getIntent(), "screen").or("default");
    if (initialScreen.equalsIgnoreCase("inputs"))
    {
      if (mViewAnimator.getChildCount()>0)
        mViewAnimator.removeAllViews();

      showRealLoginScreen(false);
    }
    else if (initialScreen.equalsIgnoreCase("newUser"))
    {
      if (mViewAnimator.getChildCount()>0)
        mViewAnimator.removeAllViews();

      showNewUserScreen(false);
    }
    else
    {
      showSplashScreen();
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Stops a timer that has not fired yet, so chooseInitialScene cannot run on a detached view.
    mSplashSubscription = Disposer.dispose(mSplashSubscription);
  }
  
  /**
   * Always appends a new view and advances to it, with no guard. When animate is false, any
   * in-animation set on the animator earlier stays in effect.
   */
  public void showNewUserScreen(boolean animate)
  {
    if (animate)
      mViewAnimator.setInAnimation(mActivity, R.anim.login_inputs_in);

    LayoutInflater inflater = LayoutInflater.from(mActivity);
    View view = inflater.inflate(R.layout.login_new_user, null);
    mViewAnimator.addView(view);
    mViewAnimator.showNext();

    mLoginScreenDisplayed = false;
    mActivity.setupNewUserScreenListeners();
  }

  public void showRealLoginScreen(boolean animate)
  {
    // Guard so repeated calls do not stack a second inputs view.
    if (mLoginScreenDisplayed!=true)
    {
      mLoginScreenDisplayed = true;

      if (animate)
        mViewAnimator.setInAnimation(mActivity, R.anim.login_inputs_in);

      LayoutInflater inflater = LayoutInflater.from(mActivity);
      View view = inflater.inflate(R.layout.login_inputs_full, null);
      mViewAnimator.addView(view);
      mViewAnimator.showNext();

      mActivity.setupLoginContextListener();
    }
  }
}
