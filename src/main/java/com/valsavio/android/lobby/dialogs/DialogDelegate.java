/*
 * DialogDelegate is a per-activity front end that shows dialogs through SystemDialogService. Each
 * show call combines the caller's token with a delegate-wide token into one token and passes it
 * down. When the returned task finishes, the registrations that linked the tokens are closed.
 * dispose clears the dialogs, cancels the delegate-wide token so every pending show is cancelled,
 * and drops the activity and service references. After that, show calls return an
 * already-cancelled task.
 */
package com.valsavio.android.lobby.dialogs;

import android.app.Activity;

import bolts.CancellationToken;
import bolts.CancellationTokenRegistration;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.util.BoltsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

@ForActivity
public class DialogDelegate implements IDisposable {
    Activity mActivity;
    SystemDialogService mDialogService;

    /**
     * Shared by every show call; cancelling it in dispose cancels all combined tokens that
     * registered on it.
     */
    CancellationTokenSource mCancellationTokenSource = new CancellationTokenSource();
    /**
     * Makes dispose run only once and lets the show methods refuse work afterwards.
     */
    AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Inject
    public DialogDelegate(Activity activity, SystemDialogService dialogService) {
        mActivity = activity;
        mDialogService = dialogService;
    }

    public Task<Void> clearAllDialogs() {
        return mDialogService.clearAllDialogs();
    }

    @Override
    public void dispose() {
        // getAndSet lets only the first call do the teardown, even if calls race.
        if (!mDisposed.getAndSet(true)) {
            mDialogService.clearAllDialogs();

            BoltsUtils.cancel(mCancellationTokenSource);
            mDialogService = null;
            mActivity = null;
        }
    }

    /**
     * This overload builds its own registration list and does not return it, so the caller cannot
     * close those registrations.
     */
    CancellationToken getCancellationToken(CancellationToken... cancellationTokens) {
        return getCancellationToken(new ArrayList<CancellationTokenRegistration>(), cancellationTokens);
    }

    /**
     * Returns a fresh token that is cancelled as soon as any of the given tokens is cancelled.
     * distinct registers a token passed twice only once, and null entries are skipped. Each
     * registration is added to the caller's list so it can be closed later.
     */
    private CancellationToken getCancellationToken(final List<CancellationTokenRegistration> registrations,
                                                   CancellationToken... cancellationTokens) {
        final CancellationTokenSource source = new CancellationTokenSource();
        final CancellationToken token = source.getToken();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BoltsUtils.cancel(source);
            }
        };
        Observable.from(cancellationTokens)
                .distinct()
                .subscribe(new Action1<CancellationToken>() {
                    @Override
                    public void call(CancellationToken cancellationToken) {
                        if (cancellationToken != null) {
                            registrations.add(cancellationToken.register(runnable));
                        }
                    }
                });
        return token;
    }

    public Observable<Boolean> observeIfDialogsAreDisplaying() {
        return mDialogService.observeIfDialogsAreDisplaying();
    }

    public Task<DialogResult> showChoiceDialog(DialogContext dialogContext, CancellationToken cancellationToken) {
        return showChoiceDialog(dialogContext, true, cancellationToken);
    }

    /**
     * When clear is true, all dialogs are cleared before the choice dialog is shown. When it is
     * false, the dialog is shown straight away over any that are already showing.
     */
    public Task<DialogResult> showChoiceDialog(final DialogContext dialogContext,
                                               boolean clear,
                                               final CancellationToken cancellationToken) {
        final List<CancellationTokenRegistration> registrations = new ArrayList<CancellationTokenRegistration>();
        final CancellationToken token = getCancellationToken(registrations, cancellationToken,
                mCancellationTokenSource.getToken());
        // An early exit for a disposed delegate, or a token already cancelled, returns a cancelled
        // task. This also avoids touching mDialogService, which is null after dispose.
        if (mDisposed.get()
                || token.isCancellationRequested()) {
            return closeWhenDone(Task.<DialogResult>cancelled(), registrations);
        }

        // Because the continuation is given the combined token, Bolts skips it and yields a
        // cancelled task if cancellation arrives after the clear but before the show.
        return closeWhenDone((clear) ? mDialogService.clearAllDialogs()
                .continueWithTask(new Continuation<Void, Task<DialogResult>>() {
                    @Override
                    public Task<DialogResult> then(Task<Void> task) throws Exception {
                        return mDialogService.showChoiceDialog(dialogContext, mActivity, token);
                    }
                }, token)
                : mDialogService.showChoiceDialog(dialogContext, mActivity, token), registrations);
    }

    /**
     * Unlike showChoiceDialog, this always clears existing dialogs first.
     */
    public Task<DialogResult> showCustomDialog(final DialogContext dialogContext,
                                               final CancellationToken cancellationToken) {
        final List<CancellationTokenRegistration> registrations = new ArrayList<CancellationTokenRegistration>();
        final CancellationToken token = getCancellationToken(registrations, cancellationToken,
                mCancellationTokenSource.getToken());
        if (mDisposed.get()
                || token.isCancellationRequested()) {
            return closeWhenDone(Task.<DialogResult>cancelled(), registrations);
        }

        return closeWhenDone(mDialogService.clearAllDialogs()
                .continueWithTask(new Continuation<Void, Task<DialogResult>>() {
                    @Override
                    public Task<DialogResult> then(Task<Void> task) throws Exception {
                        return mDialogService.showCustomDialog(dialogContext, mActivity, token);
                    }
                }, token), registrations);
    }

    /**
     * Same flow as showCustomDialog, but it calls the service's normal-dialog method.
     */
    public Task<DialogResult> showNormalDialog(final DialogContext dialogContext,
                                               final CancellationToken cancellationToken) {
        final List<CancellationTokenRegistration> registrations = new ArrayList<CancellationTokenRegistration>();
        final CancellationToken token = getCancellationToken(registrations, cancellationToken,
                mCancellationTokenSource.getToken());
        if (mDisposed.get()
                || token.isCancellationRequested()) {
            return closeWhenDone(Task.<DialogResult>cancelled(), registrations);
        }

        return closeWhenDone(mDialogService.clearAllDialogs()
                .continueWithTask(new Continuation<Void, Task<DialogResult>>() {
                    @Override
                    public Task<DialogResult> then(Task<Void> task) throws Exception {
                        return mDialogService.showNormalDialog(dialogContext, mActivity, token);
                    }
                }, token), registrations);
    }

    /**
     * Closes the token registrations once the task completes, whether it succeeded, failed or was
     * cancelled. This stops the delegate-wide token from holding links to finished calls. The task
     * itself is returned unchanged.
     */
    private Task<DialogResult> closeWhenDone(Task<DialogResult> task,
                                             final List<CancellationTokenRegistration> registrations) {
        task.continueWith(new Continuation<DialogResult, Void>() {
            @Override
            public Void then(Task<DialogResult> done) throws Exception {
                for (CancellationTokenRegistration registration : registrations) {
                    registration.close();
                }
                return null;
            }
        });
        return task;
    }
}
