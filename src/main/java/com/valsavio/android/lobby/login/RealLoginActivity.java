/*
 * Runs the login screen and selects between two display paths by API level. On API 19 and above,
 * scene transitions run inside `scene_root`. On older versions, the inputs layout is added to a
 * `ViewAnimator`. A "splashLogo" intent extra selects a logo splash, with inputs appearing 300 ms
 * later, or no splash at all. Input controls are shown at most once per activity instance, either
 * by that timer or by the presenter's `showInputControls()` call. Once shown, the submissions from
 * the inputs view are forwarded to `RealLoginPresenter.login`. The stored cleanup runnable and the
 * splash subscription are both released in `onDestroy`.
 */
package com.valsavio.android.lobby.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RealLoginActivity extends TemplateMvpActivity<RealLoginView, RealLoginPresenter>
    implements RealLoginView {

  private static final Logger LOG =
      LoggerFactory.getLogger(RealLoginActivity.class.getSimpleName());

  private ViewAnimator mViewAnimator;
  private ViewGroup mSceneRoot;
  /**
   * Guards against repeated calls: the splash timer and the presenter can both request input
   * controls, but the inputs are inflated and subscribed only once.
   */
  private boolean mInputControlsDisplayed = false;
  /**
   * Holds the unsubscribe step for the current login-context listener. It runs before a new
   * listener is attached and again in `onDestroy`.
   */
  private Runnable mCleanupRunnable;
  private Subscription mSplashSubscription;

  private void cleanupCurrentView() {
    if (mCleanupRunnable != null) {
      mCleanupRunnable.run();
    }
    mCleanupRunnable = null;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private Scene getSceneForLayout(int layoutResId) {
    // `Scene.getSceneForLayout` returns the same `Scene` object for repeated requests with the
    // same root and layout id.
    return Scene.getSceneForLayout(this.mSceneRoot, layoutResId, this);
  }

  private int getSplashLogoLayoutId(String logoMode) {
    // Any value other than "permissions", including "default", falls back to the plain logo
    // layout.
    if (logoMode.equals("permissions")) {
      return R.layout.login_logo_only_from_permissions;
    }
    return R.layout.login_logo_only;
  }

  private void setInitialIceCreamSandwichDisplay() {
    mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator);

    // This path returns before the splash logic, so during auto-login nothing is added to the
    // animator. `mViewAnimator` is still assigned first, so a later `showInputControls()` can use
    // it.
    if (getPresenter().isAutoLogin()) {
      // skip input controls setup -- auto login
      return;
    }

    String splashLogo = StringUtils.getValueOrDefault(
        getIntent().getStringExtra("splashLogo"),
        "default"
    );

    // This compares with `equals`, so only the exact lowercase "none" skips the delay and shows
    // the inputs without animation.
    if (!splashLogo.equals("none")) {
      mSplashSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
          .first()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ActionOnlySubscriber<Long>() {
            public void call(Long tick) {
              // After the 300 ms tick, and only if the activity is not finishing, the subscriber
              // unsubscribes itself and then reveals the inputs with the slide-in animation.
              if (!isFinishing()) {
                unsubscribe();
                showIceCreamSandwichInputControls(true);
              }
            }
          });
    } else {
      showIceCreamSandwichInputControls(false);
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void setInitialKitkatDisplay() {
    mSceneRoot = (ViewGroup) findViewById(R.id.scene_root);

    Intent intent = getIntent();
    String splashLogo = IntentRouteValues
        .tryGetString(intent, "splashLogo")
        .or("default");

    // The splash check here ignores case, and the logo scene is shown before the auto-login check.
    // Auto-login therefore still displays the logo, just without the inputs that would follow.
    if (!splashLogo.equalsIgnoreCase("none")) {
      // `null_transition` switches to the logo scene without any visible animation.
      Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.null_transition);
      TransitionManager.go(getSceneForLayout(getSplashLogoLayoutId(splashLogo)), transition);
    }

    if (getPresenter().isAutoLogin()) {
      return;
    }

    if (!splashLogo.equalsIgnoreCase("none")) {
      mSplashSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
          .first()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ActionOnlySubscriber<Long>() {
            public void call(Long tick) {
              if (!isFinishing()) {
                unsubscribe();
                showKitKatInputControls(true);
              }
            }
          });
    } else {
      showKitKatInputControls(false);
    }
  }

  private void setupLoginContextListener() {
    // Any earlier listener is released first, so repeated setup leaves exactly one active
    // subscription.
    cleanupCurrentView();

    // The inflated `login_inputs` view is cast to `LoginInputsView`, so the layout must supply a
    // view with that id that implements the interface.
    final LoginInputsView loginInputsView = (LoginInputsView) findViewById(R.id.login_inputs);
    final Subscription subscription = loginInputsView.getLoginInputContextObservable()
        .subscribe(new ActionOnlySubscriber<LoginInputContext>() {
          public void call(LoginInputContext loginInputContext) {
            getPresenter().login(loginInputContext);
          }
        });

    mCleanupRunnable = new Runnable() {
      @Override
      public void run() {
        subscription.unsubscribe();
      }
    };
  }

  private void showIceCreamSandwichInputControls(boolean animate) {
    if (mInputControlsDisplayed) return;
    mInputControlsDisplayed = true;

    if (animate) {
      // The in-animation is set before `showNext()`, so only the animated case slides the new
      // child in.
      mViewAnimator.setInAnimation(this, R.anim.login_inputs_in);
    }

    // The inflated layout is added as the animator's next child, and `showNext()` moves from the
    // splash child to it.
    View loginInputs = LayoutInflater.from(this).inflate(R.layout.login_inputs_real, null);
    mViewAnimator.addView(loginInputs);
    mViewAnimator.showNext();

    setupLoginContextListener();
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void showKitKatInputControls(boolean animate) {
    if (mInputControlsDisplayed) return;
    mInputControlsDisplayed = true;

    if (animate) {
      Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.login_logo_to_inputs);
      // When animated, the login-inputs scene replaces the logo scene through
      // `login_logo_to_inputs`. Otherwise the default transition is used.
      TransitionManager.go(getSceneForLayout(R.layout.login_inputs_real), transition);
    } else {
      TransitionManager.go(getSceneForLayout(R.layout.login_inputs_real));
    }
    setupLoginContextListener();
  }

  private void trySetCredentialsFromIntent(Intent intent) {
    Optional<Credentials> credentialsOpt = IntentRouteValues.tryGetCredentials(intent);
    if (credentialsOpt.isPresent()) {
      getPresenter().setCredentials(credentialsOpt.get());
    }
  }

  @Override
  public RealLoginPresenter createPresenter() {
    // This builds the login child component from the activity's `TemplateActivityComponent` plus
    // `LoginModule`. It registers that child under this activity and then takes the presenter from
    // it.
    return ComponentRegistry
        .setComponent(
            ComponentRegistry
                .getComponent(TemplateActivityComponent.class, this)
                .plus(new LoginModule()),
            this)
        .realLoginPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing 0, 0 turns off the window animation for entering this activity.
    overridePendingTransition(0, 0);
    // The locale is updated before `setContentView`, so inflated strings use the chosen language.
    updateLocaleFromSharedPreferences();
    setContentView(R.layout.activity_real_login);
    // Credentials from the intent are stored before `checkForInitialLogin`, so external
    // credentials can start an automatic login. They also count in `isAutoLogin()` during display
    // setup.
    trySetCredentialsFromIntent(getIntent());
    getPresenter().checkForInitialLogin();

    // API 19 is KitKat, the level the `@TargetApi` methods assume.
    if (Build.VERSION.SDK_INT >= 19) {
      setInitialKitkatDisplay();
    } else {
      setInitialIceCreamSandwichDisplay();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The input-listener subscription and the splash timer are both released, so neither calls
    // into a destroyed activity.
    cleanupCurrentView();
    mSplashSubscription = Disposer.dispose(mSplashSubscription);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Storing the new intent before `recreate()` lets the rebuilt activity read the new extras in
    // `onCreate`.
    setIntent(intent);
    recreate();
  }

  @Override
  protected void onPause() {
    super.onPause();
    getPresenter().pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getPresenter().resume();
  }

  @Override
  public void showInputControls() {
    if (Build.VERSION.SDK_INT >= 19) {
      // A null scene root or animator means display setup has not run yet, so the request is
      // ignored rather than dereferencing a null field.
      if (mSceneRoot == null) return;
      showKitKatInputControls(true);
      return;
    }

    if (mViewAnimator != null) {
      showIceCreamSandwichInputControls(true);
    }
  }

  protected void updateLocaleFromSharedPreferences() {
    // The locale is only applied once the startup coordinator reports completion. Before that, the
    // current locale stays.
    if (LobbyApplication.getTemplateComponent(this).startupCoordinator().checkComplete()) {
      // Preferences are read from a file named after the package, opened with mode 0 (private).
      LanguageUtils.updateLocale(
          getSharedPreferences(getApplication().getApplicationInfo().packageName, 0),
          this,
          getResources().getString(R.string.default_language));
    }
  }
}
