/*
 * Builds AlertDialogs for one activity from DialogRequests and reports each user choice as a
 * stream of DialogResponse. getDialogBuilder wraps an AlertDialog.Builder in an IDialogBuilder,
 * and the observe methods set the message and buttons, call create, then return an Observable that
 * shows the dialog on subscription. Every created dialog is tracked in mDialogs, which drives the
 * visible-state stream and dismissAll. Button, cancel and dismiss callbacks publish into a
 * per-dialog PublishSubject that completes on dismiss.
 */
package com.valsavio.android.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.language.ITranslationMap;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

@ForActivity
public class DialogService implements IDialogService
{

    /**
     * Resolves title, message and button keys into display text.
     */
    private ITranslationMap mTranslationMap;
    /**
     * Weak so the service does not keep the activity alive. Once it is cleared or collected,
     * building the dialog and showing it both do nothing.
     */
    protected WeakReference<Activity> mActivityReference;
    /**
     * Dialogs created and not yet dismissed, added in create and removed in the dismiss listener.
     */
    protected final ArrayList<DialogInterface> mDialogs = new ArrayList<>();

    /**
     * Emits true on each dialog creation and false whenever a dismiss leaves mDialogs empty. As a
     * PublishSubject it gives late subscribers only later values.
     */
    protected PublishSubject<Boolean> mDialogVisibleStateSubject = PublishSubject.create();

    @Inject
    public DialogService(Activity activity, ITranslationMap translationMap)
    {
        mActivityReference = new WeakReference<>(activity);
        mTranslationMap = translationMap;
    }

    /**
     * Wraps the response subject in a cold Observable. Each subscriber is attached to the subject
     * first and only then is the dialog shown, so no click is published before someone listens.
     */
    private Observable<DialogResponse> getDialogResponseObservable(final PublishSubject<DialogResponse> responseSubject,
                                                                   final AlertDialog dialog,
                                                                   final DialogRequest request)
    {
        return Observable.create(new Observable.OnSubscribe<DialogResponse>()
        {
            @Override
            public void call(final Subscriber<? super DialogResponse> subscriber)
            {
                responseSubject.subscribe(new Subscriber<DialogResponse>()
                {
                    @Override
                    public void onNext(DialogResponse response)
                    {
                        subscriber.onNext(response);
                    }

                    @Override
                    public void onCompleted()
                    {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        subscriber.onError(e);
                    }
                });

                // A second subscription while the dialog is already up does not show it again; it
                // only adds another listener.
                if (canShowDialog(request, dialog))
                {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Returns false when the activity is gone or finishing, leaving a crash breadcrumb with the
     * request's title and message. It also returns false when the dialog is already showing. The
     * dialog itself is read only when the activity is alive.
     */
    boolean canShowDialog(final DialogRequest request, final AlertDialog dialog)
    {
        boolean shouldDisplay = false;
        final Activity activity = mActivityReference.get();
        if (activity == null)
        {
            CrashDetection.leaveBreadcrumb("Trying to display dialog ['" + request.getTitle()
                + ", " + request.getMessage() + "'] on NULL activity");
        }
        else if (activity.isFinishing())
        {
            CrashDetection.leaveBreadcrumb("Trying to display dialog ['" + request.getTitle()
                + ", " + request.getMessage() + "'] on finished activity [" + activity + "]");
        }
        else
        {
            if (!dialog.isShowing())
            {
                shouldDisplay = true;
            }
        }
        return shouldDisplay;
    }

    @Override
    public synchronized void dismissAll()
    {
        // Copying and clearing before dismissing keeps the loop off the list that each dismiss
        // listener removes from. Because the list is already empty, every dismiss emits false on
        // the visible-state stream.
        final ArrayList<DialogInterface> toDismiss = new ArrayList<>(mDialogs);
        mDialogs.clear();
        for (final DialogInterface di : toDismiss)
        {
            di.dismiss();
        }
    }

    @Override
    public void dispose()
    {
        // Clearing the weak reference afterwards makes later requests on this service build and
        // show nothing.
        dismissAll();
        mDialogs.clear();
        mActivityReference.clear();
    }

    protected IDialogBuilder getDialogBuilder(final DialogRequest request)
    {
        // init receives the activity, which is null once it has been collected or disposed.
        request.init(mActivityReference.get());

        return new IDialogBuilder()
        {
            // Null when the activity is gone or finishing. Every builder method below then does
            // nothing, and dialog stays null.
            final AlertDialog.Builder builder = createBuilder();
            final PublishSubject<DialogResponse> responseSubject = PublishSubject.create();
            // Guards create so the dialog is built, tracked and announced at most once, even if
            // create is called again.
            final AtomicBoolean created = new AtomicBoolean(false);
            // Assigned only in create, so findViewById, setOnShowListener and the response stream
            // need create to have run first.
            AlertDialog dialog;

            private AlertDialog.Builder createBuilder()
            {
                final Activity activity = mActivityReference.get();
                AlertDialog.Builder builder = null;
                if (activity != null && !activity.isFinishing())
                {
                    // A style id of 0 makes AlertDialog use its default theme.
                    builder = new AlertDialog.Builder(activity,
                        request.getStyleId().or(0)
                    );
                }
                return builder;
            }

            @Override
            public void create()
            {
                if (builder != null && !created.getAndSet(true))
                {
                    if (request.getTitle().isPresent())
                    {
                        builder.setTitle(mTranslationMap.getString(request.getTitle().get()));
                    }

                    // Message, buttons and view must already be set on the builder, because
                    // builder.create below fixes them into the dialog.
                    builder.setCancelable(request.isCancelable());

                    builder.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface)
                        {
                            // Every dismissal ends here, including one that follows a button press
                            // or a cancel, and it completes the response stream. A subscriber
                            // therefore sees, for example, POSITIVE, then DISMISSED, then
                            // completion.
                            mDialogs.remove(dialogInterface);
                            if (mDialogs.isEmpty())
                            {
                                mDialogVisibleStateSubject.onNext(false);
                            }
                            responseSubject.onNext(DialogResponse.DISMISSED);
                            responseSubject.onCompleted();
                        }
                    });

                    builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialogInterface)
                        {
                            // Only emits; the dismissal that follows a cancel supplies DISMISSED
                            // and completion.
                            responseSubject.onNext(DialogResponse.CANCELLED);
                        }
                    });

                    // The request may still change the builder here, for example through setView,
                    // before it is turned into a dialog.
                    request.beforeCreate(this);
                    dialog = builder.create();
                    mDialogs.add(dialog);
                    // Outside touches never cancel, even when the request is cancelable; only back
                    // presses can.
                    dialog.setCanceledOnTouchOutside(false);
                    mDialogVisibleStateSubject.onNext(true);
                    // afterCreate runs once dialog is assigned, so calls that read dialog are
                    // valid from here.
                    request.afterCreate(this);
                }
            }

            @Override
            public View findViewById(int id)
            {
                return dialog.findViewById(id);
            }

            @Override
            public Observable<DialogResponse> getDialogResponseObservable()
            {
                // Captures dialog as it is at call time, so this must follow create; the observe
                // methods below keep that order.
                return DialogService.this.getDialogResponseObservable(responseSubject, dialog, request);
            }

            @Override
            public CharSequence getString(String translationKey)
            {
                return mTranslationMap.getString(translationKey);
            }

            @Override
            public void setMessage(Optional<String> message)
            {
                if (builder != null && message.isPresent())
                {
                    builder.setMessage(mTranslationMap.getString(message.get()));
                }
            }

            @Override
            public void setNegativeButton(Optional<String> negativeButtonText)
            {
                if (builder != null && negativeButtonText.isPresent())
                {
                    builder.setNegativeButton(mTranslationMap.getString(negativeButtonText.get()), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface adInterface, int i)
                        {
                            responseSubject.onNext(DialogResponse.NEGATIVE);
                        }
                    });
                }
            }

            @Override
            public void setNeutralButton(Optional<String> neutralButtonText)
            {
                if (builder != null && neutralButtonText.isPresent())
                {
                    // The neutral choice occupies the dialog's positive button slot but publishes
                    // NEUTRAL.
                    builder.setPositiveButton(mTranslationMap.getString(neutralButtonText.get()), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface adInterface, int i)
                        {
                            responseSubject.onNext(DialogResponse.NEUTRAL);
                        }
                    });
                }
            }

            @Override
            public void setOnShowListener(DialogInterface.OnShowListener onShowListener)
            {
                dialog.setOnShowListener(onShowListener);
            }

            @Override
            public void setPositiveButton(Optional<String> positiveButtonText)
            {
                if (builder != null && positiveButtonText.isPresent())
                {
                    builder.setPositiveButton(mTranslationMap.getString(positiveButtonText.get()), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface adInterface, int i)
                        {
                            responseSubject.onNext(DialogResponse.POSITIVE);
                        }
                    });
                }
            }

            @Override
            public void setView(int resId)
            {
                if (builder != null)
                {
                    builder.setView(resId);
                }
            }
        };
    }

    /**
     * Builds a two-button dialog whose positive button publishes POSITIVE and negative button
     * publishes NEGATIVE, using the request's label keys. Any absent label is skipped.
     */
    @Override
    public Observable<DialogResponse> observeChoiceDialog(final DialogRequest request)
    {
        final IDialogBuilder dialogBuilder = getDialogBuilder(request);

        //noinspection ConstantConditions
        dialogBuilder.setMessage(request.getMessage());
        dialogBuilder.setPositiveButton(request.getPositiveButtonText());
        dialogBuilder.setNegativeButton(request.getNegativeButtonText());
        dialogBuilder.create();
        return dialogBuilder.getDialogResponseObservable();
    }

    @Override
    public Observable<DialogResponse> observeCustomDialog(final DialogRequest request)
    {
        final IDialogBuilder dialogBuilder = getDialogBuilder(request);

        dialogBuilder.create();
        return dialogBuilder.getDialogResponseObservable();
    }

    @Override
    public Observable<DialogResponse> observeDialog(final DialogRequest request)
    {
        // Builds a single-button dialog whose button uses the positive label key and publishes
        // NEUTRAL.
        final IDialogBuilder dialogBuilder = getDialogBuilder(request);

        //noinspection ConstantConditions
        dialogBuilder.setMessage(request.getMessage());
        dialogBuilder.setNeutralButton(request.getPositiveButtonText());
        dialogBuilder.create();
        return dialogBuilder.getDialogResponseObservable();

    }

    @Override
    public Observable<Boolean> observeDialogVisibleState()
    {
        // Returns the shared subject itself, so its values come from every dialog this service
        // creates.
        return mDialogVisibleStateSubject;
    }
}
