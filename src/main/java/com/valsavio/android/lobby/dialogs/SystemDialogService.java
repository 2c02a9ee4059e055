/*
 * Shows Android alert dialogs whose text comes from translation keys and reports the user's choice
 * as a Bolts task of DialogResult. Each public show method goes through showDialog, which builds
 * an IDialogBuilder in the background, lets a callable fill it from the DialogContext, then
 * creates and shows the dialog on the UI thread. The returned task waits on a TaskCompletionSource
 * that the button, cancel and dismiss listeners settle. Each created dialog is kept in mDialogs
 * until it is dismissed, and mDialogVisibleObservable emits true when that list gains its first
 * entry and false when a dismissal empties it.
 */
package com.valsavio.android.lobby.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.language.ITranslationMap;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.subjects.PublishSubject;

@ForActivity
public class SystemDialogService {
    private static final Logger LOG = LoggerFactory.getLogger(SystemDialogService.class.getSimpleName());

    ITranslationMap mTranslationMap;
    /**
     * Dialogs that were created and not yet dismissed: createAndShow adds to it, each dismiss
     * listener removes from it, and clearAllDialogs empties it. createAndShow and clearAllDialogs
     * both run on the UI executor.
     */
    protected final ArrayList<DialogInterface> mDialogs = new ArrayList<>();
    /**
     * Emits only when the state changes between no tracked dialogs and at least one; for example,
     * showing two dialogs emits true once, and false follows only after both are dismissed.
     */
    protected final PublishSubject<Boolean> mDialogVisibleObservable = PublishSubject.create();

    @Inject
    public SystemDialogService(ITranslationMap translationMap) {
        mTranslationMap = translationMap;
    }

    /**
     * Runs on a background thread, so context.init and the AlertDialog.Builder construction happen
     * off the UI thread. The wrapper's listeners complete source, so the caller's result arrives
     * only after a click, a cancel or a dismissal.
     */
    private Task<IDialogBuilder> createDialogBuilder(final DialogContext context, final Activity activity, final TaskCompletionSource<DialogResult> source, final CancellationToken token) {
        return Task.callInBackground(new Callable<IDialogBuilder>() {
            // Each button gets its own listener fixed to one result, so clicking the button set
            // with NEGATIVE settles the task with NEGATIVE.
            DialogInterface.OnClickListener createClickListener(final DialogResult result) {
                return new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        completeWith(result);
                    }
                };
            }

            @Override
            public IDialogBuilder call() throws Exception {
                // init runs before the wrapper is built, so the context already has the activity
                // when the hooks call back into it.
                context.init(activity);

                return new IDialogBuilder() {
                    AlertDialog dialog;
                    // Built once, when the wrapper is created. It is null when there is no usable
                    // activity; then every setter below returns without effect and createAndShow
                    // cancels the result.
                    final AlertDialog.Builder builder = createAlertBuilder();
                    // Makes createAndShow take effect only once per wrapper; a second call returns
                    // at once because getAndSet already reads true.
                    final AtomicBoolean dialogCreated = new AtomicBoolean(false);

                    private AlertDialog.Builder createAlertBuilder() {
                        if (activity == null || activity.isFinishing()) return null;
                        return (context.getStyleId().isPresent()) ?
                                new AlertDialog.Builder(activity, context.getStyleId().get()) :
                                new AlertDialog.Builder(activity);
                    }

                    @Override
                    public void createAndShow() throws Exception {
                        if (builder == null) {
                            source.trySetCancelled();
                            return;
                        }
                        if (dialogCreated.getAndSet(true)) return;

                        if (context.getTitle().isPresent()) {
                            builder.setTitle(mTranslationMap.getString(context.getTitle().get()));
                        }

                        builder.setCancelable(context.isCancelable());
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Removing the dialog first lets the size check below see whether
                                // this was the last tracked dialog.
                                mDialogs.remove(dialog);
                                // A dismissal that follows a click or a cancel leaves the earlier
                                // result in place, because trySetCancelled does nothing on a
                                // completed source. A dismissal with no prior choice, for example
                                // from clearAllDialogs, settles the task as cancelled.
                                source.trySetCancelled();

                                if (mDialogs.size() == 0) {
                                    mDialogVisibleObservable.onNext(false);
                                }
                            }
                        });

                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // A cancel produces an ordinary CANCELLED result, not a cancelled
                                // task, unless the token has been cancelled.
                                completeWith(DialogResult.CANCELLED);
                            }
                        });

                        // When token.isCancellationRequested() holds, no dialog is created, tracked or shown.
                        if (token.isCancellationRequested()) {
                            source.setCancelled();
                        } else {
                            // afterCreate runs once the dialog field is set; findViewById and
                            // setOnShowListener depend on that field.
                            context.beforeCreate(this);
                            dialog = builder.create();
                            mDialogs.add(dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            context.afterCreate(this);

                            // A size of 1 right after adding means the list was empty before, so
                            // this is the only place where visibility switches to true.
                            if (mDialogs.size() == 1) {
                                mDialogVisibleObservable.onNext(true);
                            }

                            dialog.show();
                        }
                    }

                    @Override
                    public View findViewById(int id) {
                        // Precondition: the dialog must already exist, so call this only from
                        // afterCreate onward.
                        return dialog.findViewById(id);
                    }

                    @Override
                    public CharSequence getString(String key) {
                        return mTranslationMap.getString(key);
                    }

                    @Override
                    public void setMessage(Optional<String> message) {
                        if (builder == null) return;

                        if (message.isPresent()) {
                            // Message and button texts are translation keys, looked up when the
                            // setter runs.
                            builder.setMessage(mTranslationMap.getString(message.get()));
                        }
                    }

                    @Override
                    public void setNegativeButton(Optional<String> text) {
                        if (builder == null) return;

                        if (text.isPresent()) {
                            builder.setNegativeButton(mTranslationMap.getString(text.get()), createClickListener(DialogResult.NEGATIVE));
                        }
                    }

                    // The neutral result is bound to the positive button slot.
                    @Override
                    public void setNeutralButton(Optional<String> text) {
                        if (builder == null) return;

                        if (text.isPresent()) {
                            builder.setPositiveButton(mTranslationMap.getString(text.get()), createClickListener(DialogResult.NEUTRAL));
                        }
                    }

                    @Override
                    public void setOnShowListener(DialogInterface.OnShowListener listener) {
                        dialog.setOnShowListener(listener);
                    }

                    @Override
                    public void setPositiveButton(Optional<String> text) {
                        if (builder == null) return;

                        if (text.isPresent()) {
                            builder.setPositiveButton(mTranslationMap.getString(text.get()), createClickListener(DialogResult.POSITIVE));
                        }
                    }

                    @Override
                    public void setView(int layout) {
                        if (builder != null) {
                            builder.setView(layout);
                        }
                    }
                };
            }

            // Cancels the result instead when cancellation was requested.
            void completeWith(DialogResult result) {
                // The token is checked when the click happens, so if it was cancelled while the
                // dialog was open, the next click turns into a cancellation.
                if (token.isCancellationRequested()) {
                    source.setCancelled();
                } else {
                    source.setResult(result);
                }
            }
        });
    }

    /**
     * Order: make the wrapper, store it in the context, let the callable fill it, then
     * createAndShow. The last step passes the task through unchanged and only calls
     * CrashDetection.sendWarning when task.isFaulted() holds.
     */
    private Task<DialogResult> showDialog(final DialogContext context, Activity activity, final CancellationToken token, final Callable<IDialogBuilder> callable) {
        // Only the listeners inside the wrapper complete this source; the UI-thread step hands its
        // task back to the chain.
        final TaskCompletionSource source = new TaskCompletionSource<DialogResult>();

        return createDialogBuilder(context, activity, source, token).onSuccess(new Continuation<IDialogBuilder, IDialogBuilder>() {
            @Override
            public IDialogBuilder then(Task<IDialogBuilder> task) throws Exception {
                // The builder is stored on the context before the callable runs, because each
                // callable reads it back through context.getBuilder().
                context.setBuilder(task.getResult());
                return callable.call();
            }
        }).onSuccessTask(new Continuation<IDialogBuilder, Task<DialogResult>>() {
               @Override
               public Task<DialogResult> then(Task<IDialogBuilder> task) throws Exception {
                   // Runs on UI_THREAD_EXECUTOR because creating and showing an AlertDialog needs
                   // the main thread. If the token is already cancelled, Bolts cancels this step
                   // without running it.
                   task.getResult().createAndShow();
                   return source.getTask();
               }
           }, Task.UI_THREAD_EXECUTOR, token
        ).continueWithTask(new Continuation<DialogResult, Task<DialogResult>>() {
            @Override
            public Task<DialogResult> then(Task<DialogResult> task) throws Exception {
                if (task.isFaulted()) {
                    CrashDetection.sendWarning(task.getError());
                }
                return task;
            }
        }, token);
    }

    /**
     * Dismisses every tracked dialog on the UI thread. Each pending result becomes cancelled
     * through its dismiss listener, unless a choice was already made.
     */
    public Task<Void> clearAllDialogs() {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The loop runs over a copy, and the list is cleared first, so removals made by
                // dismiss listeners never touch the collection being looped over.
                ArrayList<DialogInterface> temp = new ArrayList<DialogInterface>(mDialogs);
                mDialogs.clear();

                for (DialogInterface dialog : temp) {
                    dialog.dismiss();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public PublishSubject<Boolean> observeIfDialogsAreDisplaying() {
        return mDialogVisibleObservable;
    }

    /**
     * Two-button dialog: the positive text key maps to POSITIVE and the negative key to NEGATIVE,
     * and an absent Optional leaves that button out.
     */
    public Task<DialogResult> showChoiceDialog(final DialogContext context, Activity activity, CancellationToken token) {
        return showDialog(context, activity, token, new Callable<IDialogBuilder>() {
            @Override
            public IDialogBuilder call() throws Exception {
                IDialogBuilder builder = context.getBuilder();
                builder.setMessage(context.getMessage());
                builder.setPositiveButton(context.getPositiveButtonText());
                builder.setNegativeButton(context.getNegativeButtonText());
                return builder;
            }
        });
    }

    /**
     * Adds no content here. Apart from the title, the cancelable flag and the listeners set in
     * createAndShow, anything shown must be put on the builder by the context itself.
     */
    public Task<DialogResult> showCustomDialog(final DialogContext context, Activity activity, CancellationToken token) {
        return showDialog(context, activity, token, new Callable<IDialogBuilder>() {
            @Override
            public IDialogBuilder call() throws Exception {
                return context.getBuilder();
            }
        });
    }

    /**
     * Single-button dialog: the context's positive text goes through setNeutralButton, so a click
     * resolves to NEUTRAL, not POSITIVE.
     */
    public Task<DialogResult> showNormalDialog(final DialogContext context, Activity activity, CancellationToken token) {
        return showDialog(context, activity, token, new Callable<IDialogBuilder>() {
            @Override
            public IDialogBuilder call() throws Exception {
                IDialogBuilder builder = context.getBuilder();
                builder.setMessage(context.getMessage());
                builder.setNeutralButton(context.getPositiveButtonText());
                return builder;
            }
        });
    }
}
