/*
 * Provides the credential entry form: it finds its widgets after inflation, exposes login requests
 * through a PublishSubject and forgot-password clicks as an Observable, and keeps the login button
 * enabled only while both username and password are non-empty. A login request comes from a login
 * button click, or from the keyboard's Done action while the button is enabled, and carries the
 * current username, password and auto-login checkbox. onFinishInflate must run before attach,
 * since the subscriptions made in onAttachedToWindow use the widgets and subject it creates;
 * detach disposes them and the next attach makes them again.
 */
package com.valsavio.android.lobby.login;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.utils.KeyboardMonitor;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

public class FullLoginInputsLayout extends MvpLinearLayout<LoginInputsView, LoginInputsPresenter> implements LoginInputsView {
    private static final Logger LOG = LoggerFactory.getLogger(FullLoginInputsLayout.class.getSimpleName());
    /**
     * Owns the subscriptions made in onAttachedToWindow. They are disposed on detach.
     */
    private AndroidSubscriptionManager mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    private KeyboardMonitor mKeyboardMonitor;

    Button mLoginButton;
    EditText mPassword;
    private EditText mUsername;
    private LinearLayout mControlsGroup;
    private ImageView mLogo;
    private CheckBox mShowPassword;
    private CheckBox mAutoLogin;
    private TextView mForgotpassword;
    private Observable<ViewClickEvent> mForgotPasswordObservable;
    /**
     * Only subscribers present at the moment of emission receive a request; created in
     * onFinishInflate and left null in edit mode.
     */
    PublishSubject<LoginInputContext> mLoginObservable;

    public FullLoginInputsLayout(Context context) {
        super(context);
    }

    public FullLoginInputsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullLoginInputsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullLoginInputsLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    //region interface implementation
    @Override
    public void autoLoginChecked(boolean value) {
        mAutoLogin.setChecked(value);
    }

    @Override
    public LoginInputsPresenter createPresenter() {
        // Looks up the LoginComponent registered for this view's context; the login activity
        // registers one in its own createPresenter.
        return ComponentRegistry.getComponent(LoginComponent.class, getContext()).loginInputsPresenter();
    }

    @Override
    public void disableLogin() {
        mLoginButton.setEnabled(false);
    }

    @Override
    public void enableLogin() {
        mLoginButton.setEnabled(true);
    }

    @Override
    public Observable<ViewClickEvent> getForgotPasswordObservable() {
        return mForgotPasswordObservable;
    }

    @Override
    public Observable<LoginInputContext> getLoginInputContextObservable() {
        return this.mLoginObservable;
    }

    @Override
    public void setPassword(String value) {
        mPassword.setText(value);
    }

    @Override
    public void setUsername(String value) {
        mUsername.setText(value);
    }

    //endregion interface implementation

    //region helpers

    Boolean validateCredentials(String username, String password) {
        // Whitespace counts as content, so " " and "x" give true, while "" and "x" give false.
        return !username.isEmpty() && !password.isEmpty();
    }

    LoginInputContext getNewLoginInputContext() {
        // A snapshot of the fields at call time; the auto-login flag is read from the checkbox.
        return new LoginInputContext(mUsername.getText().toString(), mPassword.getText().toString(), mAutoLogin.isChecked());
    }
    //endregion helpers


    //region overrides
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Subscriptions are made on every attach, since detach disposes them.
        if (!isInEditMode()) {
            // Detach stores whatever Disposer.dispose returns, so a fresh manager is built here
            // when that result is null.
            if (mSubscriptionManager == null) {
                mSubscriptionManager = new AndroidSubscriptionManager(LOG);
            }

            // Each click pushes a freshly built context into the subject instead of forwarding the
            // click event.
            mSubscriptionManager.subscribe(RxView.clickEvents(mLoginButton), new ActionOnlySubscriber<ViewClickEvent>() {
                @Override
                public void call(ViewClickEvent value) {
                    mLoginObservable.onNext(FullLoginInputsLayout.this.getNewLoginInputContext());
                }
            });

            // checkedChanges emits the current state on subscribe, so each attach reapplies the
            // masking that matches the checkbox.
            mSubscriptionManager.subscribe(RxCompoundButton.checkedChanges(mShowPassword), new ActionOnlySubscriber<Boolean>() {
                @Override
                public void call(Boolean isChecked) {
                    // A null transformation shows the password as plain text; a new
                    // PasswordTransformationMethod masks it again.
                    mPassword.setTransformationMethod(isChecked ? null : new PasswordTransformationMethod());
                    // Puts the cursor back at the end of the password after the display change.
                    mPassword.setSelection(mPassword.getText().length());

                }
            });

            Func1<CharSequence, String> toText = new Func1<CharSequence, String>() {
                @Override
                public String call(CharSequence charSequence) {
                    return charSequence.toString();
                }
            };

            // textChanges emits the current text on subscribe, so combineLatest produces a value
            // at once and the button state is set as soon as the view is attached.
            Observable<String> usernameChangedObservable = RxTextView.textChanges(mUsername).map(toText);
            Observable<String> passwordChangedObservable = RxTextView.textChanges(mPassword).map(toText);

            Func2<String, String, Boolean> validateCredentialsFunction = new Func2<String, String, Boolean>() {
                @Override
                public Boolean call(String username, String password) {
                    return FullLoginInputsLayout.this.validateCredentials(username, password);
                }
            };

            // Example: username "ann" with an empty password yields false and disables the button;
            // typing "p" into the password yields true and enables it.
            mSubscriptionManager.subscribe(
                    Observable.combineLatest(usernameChangedObservable, passwordChangedObservable, validateCredentialsFunction),
                    new ActionOnlySubscriber<Boolean>() {
                        @Override
                        public void call(Boolean value) {
                            mLoginButton.setEnabled(value);
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Subscriptions end before the superclass detach runs.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mKeyboardMonitor = Disposer.dispose(mKeyboardMonitor);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mUsername = (EditText) findViewById(R.id.username_input);
        mPassword = (EditText) findViewById(R.id.password_input);
        mPassword.setTypeface(mUsername.getTypeface());
        mLoginButton = (Button) findViewById(R.id.login_button);
        mShowPassword = (CheckBox) findViewById(R.id.show_password);
        mAutoLogin = (CheckBox) findViewById(R.id.allow_autoLogin);
        mLogo = (ImageView) findViewById(R.id.splash_logo);
        mControlsGroup = (LinearLayout) findViewById(R.id.containerLogin);
        mForgotpassword = (TextView) findViewById(R.id.forgot_password);

        mPassword.setTypeface(Typeface.DEFAULT);
        // Starts masked; the show-password subscription made on attach then sets masking from the
        // checkbox.
        mPassword.setTransformationMethod(new PasswordTransformationMethod());

        // In edit mode (layout preview) no subject or listeners are made, so both observables stay
        // null there.
        if (!isInEditMode()) {
            mLoginObservable = PublishSubject.create();

            if (!FeatureManager.isFeatureEnabled("feature_forgot_password")) {
                mForgotpassword.setVisibility(View.GONE);
            }
            // Built even when the link is hidden; a hidden view produces no clicks.
            mForgotPasswordObservable = RxView.clickEvents(mForgotpassword);

            mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Masking with IME_MASK_ACTION strips flag bits so only the action id is
                    // compared with Done.
                    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                        // The keyboard follows the button's rule: Done is ignored while either
                        // field is empty and the button is disabled.
                        if (FullLoginInputsLayout.this.mLoginButton.isEnabled()) {
                            FullLoginInputsLayout.this.mLoginObservable.onNext(FullLoginInputsLayout.this.getNewLoginInputContext());
                        }
                    }
                    // Returning false leaves the action unconsumed, so the default Done handling
                    // still runs.
                    return false;
                }
            });
        }
    }


    //endregion overrides
}
