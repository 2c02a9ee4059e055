/*
 * Login form view that turns user input into Rx streams for its presenter and drives simple UI
 * state from them. Outside edit mode, onFinishInflate binds the child views and builds the
 * login-click and forgot-password streams. It also toggles password masking and enables the login
 * button only while both fields are non-empty. The presenter reads the streams through the
 * LoginInputsView getters and pushes values back through the setters. When the keyboard first
 * appears, the logo fades out and the form slides up; subscriptions and the keyboard monitor are
 * disposed on detach.
 */
package com.valsavio.android.lobby.login;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.utils.IKeyboardMonitorCallbacks;
import com.valsavio.android.lobby.utils.KeyboardMonitor;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.hannesdorfmann.mosby.mvp.layout.MvpFrameLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoginInputsLayout extends MvpFrameLayout<LoginInputsView, LoginInputsPresenter> implements LoginInputsView, IKeyboardMonitorCallbacks {
    private static final Logger LOG = LoggerFactory.getLogger(LoginInputsLayout.class.getSimpleName());

    private EditText mUsername;
    private EditText mPassword;
    private CheckBox mShowPassword;
    private CheckBox mAutoLogin;
    private Button mLoginButton;
    private ImageView mLogo;
    private LinearLayout mControlsGroup;
    private TextView mForgotpassword;
    private AndroidSubscriptionManager mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    private Observable<LoginInputContext> mLoginButtonObservable;
    private Observable<ViewClickEvent> mForgotPasswordObservable;
    private KeyboardMonitor mKeyboardMonitor;

    public LoginInputsLayout(Context context) {
        super(context);
    }

    public LoginInputsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginInputsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginInputsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        mUsername = (EditText)findViewById(R.id.username_input);
        mPassword = (EditText)findViewById(R.id.password_input);
        // Copies the username field's typeface so both inputs render in the same font.
        mPassword.setTypeface(mUsername.getTypeface());
        mLoginButton = (Button) findViewById(R.id.login_button);
        mShowPassword = (CheckBox)findViewById(R.id.show_password);
        mAutoLogin = (CheckBox)findViewById(R.id.allow_autoLogin);
        mLogo = (ImageView) findViewById(R.id.splash_logo);
        mControlsGroup = (LinearLayout) findViewById(R.id.containerLogin);
        mForgotpassword = (TextView) findViewById(R.id.forgot_password);

        // Edit mode is the layout preview in Android tooling. There, no subscriptions or keyboard
        // monitor are created, and both observable getters return null.
        if (!isInEditMode()) {
            // Initialize keyboard monitor
            mKeyboardMonitor = new KeyboardMonitor(this, this);

            // Init view observables
            mLoginButtonObservable = RxView
                    .clickEvents(mLoginButton)
                    .map(new Func1<ViewClickEvent, LoginInputContext>() {
                        @Override
                        public LoginInputContext call(ViewClickEvent viewClickEvent) {
                            // The fields are read at each click, so every emission carries the
                            // text and checkbox state of that moment.
                            return new LoginInputContext(mUsername.getText().toString(), mPassword.getText().toString(), mAutoLogin.isChecked());
                        }
                    });

            // The link is hidden unless both feature flags are on; its click stream is created
            // either way.
            if (!isForgotPasswordEnabled()) {
                mForgotpassword.setVisibility(View.GONE);
            }

            mForgotPasswordObservable = RxView.clickEvents(mForgotpassword);

            // Subscribe to show password checkbox
            mSubscriptionManager.subscribe(RxCompoundButton.checkedChanges(mShowPassword), new ActionOnlySubscriber<Boolean>() {
                @Override public void call(Boolean aBoolean) {
                    // Checked shows plain text by removing the transformation, and unchecked masks
                    // it again. The selection is then moved to the end so the cursor stays after
                    // the last character.
                    mPassword.setTransformationMethod(aBoolean ? null : new PasswordTransformationMethod());
                    mPassword.setSelection(mPassword.getText().length());
                }
            });

            // Subscription for login button enabled
            Observable<String> usernameChangedObservable = RxTextView
                    .textChanges(mUsername)
                    .map(new Func1<CharSequence, String>() {
                        @Override
                        public String call(CharSequence charSequence) {
                            return charSequence.toString();
                        }
                    });
            Observable<String> passwordChangesObservable = RxTextView
                    .textChanges(mPassword)
                    .map(new Func1<CharSequence, String>() {
                        @Override
                        public String call(CharSequence charSequence) {
                            return charSequence.toString();
                        }
                    });
            Func2<String, String, Boolean> func = new Func2<String, String, Boolean>() {
                @Override
                public Boolean call(String v1, String v2) {
                    return validateCredentials(v1, v2);
                }
            };

            // combineLatest emits once both fields have emitted, then on every change.
            // RxTextView.textChanges emits the current text on subscribe, so the button state is
            // set as soon as this subscription starts.
            Observable<Boolean> loginButtonEnabledObservable = Observable.combineLatest(usernameChangedObservable, passwordChangesObservable, func);
            mSubscriptionManager.subscribe(loginButtonEnabledObservable, new ActionOnlySubscriber<Boolean>() {
                @Override public void call(Boolean loginEnabled) {
                    mLoginButton.setEnabled(loginEnabled);
                }
            });
        }
    }

    @Override protected void onDetachedFromWindow() {
        // Subscriptions are made only in onFinishInflate, so a layout that is detached and
        // attached again does not resubscribe here.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mKeyboardMonitor = Disposer.dispose(mKeyboardMonitor);
        super.onDetachedFromWindow();
    }

    //region LoginInputsView methods
    @Override public LoginInputsPresenter createPresenter() {
        // The presenter comes from the LoginComponent registered for this view's context.
        return ComponentRegistry.getComponent(LoginComponent.class, getContext()).loginInputsPresenter();
    }

    @Override public void setUsername(String username) {
        mUsername.setText(username);
    }

    @Override public void setPassword(String password) {
        mPassword.setText(password);
    }

    @Override public void autoLoginChecked(boolean checked) {
        mAutoLogin.setChecked(checked);
    }

    @Override public void enableLogin() {
        mLoginButton.setEnabled(true);
    }

    @Override public void disableLogin() {
        mLoginButton.setEnabled(false);
    }

    @Override public Observable<LoginInputContext> getLoginInputContextObservable() {
        // Null until onFinishInflate has run outside edit mode.
        return mLoginButtonObservable;
    }

    @Override public Observable<ViewClickEvent> getForgotPasswordObservable() {
        return mForgotPasswordObservable;
    }
    //endregion

    //region KeyboardMonitor callbacks
    @Override public void onKeyboardDisplayed(Boolean opened) {
        // The monitor is disposed on its first callback, so the animation runs once, and it runs
        // the same way whatever the opened value is.
        Disposer.dispose(mKeyboardMonitor);

        ValueAnimator fadeOutLogo = ValueAnimator.ofFloat(mLogo.getAlpha(), 0);
        fadeOutLogo.setDuration(getResources().getInteger(R.integer.defaultAnimationTime));
        fadeOutLogo.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutLogo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                mLogo.setAlpha(value);
            }
        });
        fadeOutLogo.start();

        // Both animators start from current values, alpha to 0 and top margin to the collapsed
        // dimension. They share the same duration and interpolator, so the fade and the slide stay
        // in step.
        float startMargin = ((FrameLayout.LayoutParams)mControlsGroup.getLayoutParams()).topMargin;
        float endMargin = getResources().getDimension(R.dimen.login_credentials_margin_top_collapsed);

        ValueAnimator animation = ValueAnimator.ofFloat(startMargin, endMargin);
        animation.setDuration(getResources().getInteger(R.integer.defaultAnimationTime));
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mControlsGroup.getLayoutParams();
                // Margins are integers, so each animated value is rounded; requestLayout applies
                // the changed params on the next layout pass.
                layoutParams.setMargins(layoutParams.leftMargin, Math.round(value), layoutParams.rightMargin, layoutParams.bottomMargin);
                mControlsGroup.requestLayout();
            }
        });

        animation.start();
    }
    //endregion

    //region Helper methods
    private Boolean validateCredentials(String u, String p) {
        // Both fields must be non-empty; a field with only whitespace counts as filled.
        return !u.isEmpty() && !p.isEmpty();
    }

    private boolean isForgotPasswordEnabled() {
        // The link stays visible only when both flags are enabled.
        return (FeatureManager.isFeatureEnabled("feature_forgot_password") && FeatureManager.isFeatureEnabled("feature_full_login"));
    }
    //endregion
}
