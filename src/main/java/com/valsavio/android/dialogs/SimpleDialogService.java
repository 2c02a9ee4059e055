/*
 * Shows plain text dialogs for one activity as cold Observables of Boolean. Each subscription
 * builds a new AlertDialog on the Android main thread, translates the title and message through
 * the language service, and dismisses the dialog on unsubscription. The alert form offers only OK
 * and emits true, while the confirm form emits true for OK and false for cancel or a back press.
 * dispose drops the activity and the language service, which the observables read only at
 * subscribe time.
 */
package com.valsavio.android.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valsavio.android.di.ForActivity;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

@ForActivity
public class SimpleDialogService extends BaseSimpleDialogService
{
    private Activity mActivity;
    private ILanguageService mLanguageService;

    @Inject
    public SimpleDialogService(@Nonnull Activity activity, @Nonnull ILanguageService languageService)
    {
        mActivity = Guard.againstNull(activity, "activity");
        mLanguageService = Guard.againstNull(languageService, "languageService");
    }

    @Override
    public void dispose()
    {
        // Nulling the fields does not touch dialogs already shown, and their unsubscription still
        // dismisses them.
        mActivity = null;
        mLanguageService = null;
    }

    @Override
    public Observable<Boolean> observeAlertDialog(final String title, final String message)
    {
        // Deferred: nothing is built or shown until subscribe, and each subscriber gets its own
        // dialog.
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber)
            {
                // The dialog is not cancelable, so back presses do not close it. OK is the only
                // way to get a value, giving true and then completion.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setMessage(mLanguageService.getString(message))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        })
                        .setCancelable(false);

                // The title is optional; when StringUtils.hasValue rejects it, the dialog is shown
                // without a title.
                if (StringUtils.hasValue(title))
                {
                    builder.setTitle(mLanguageService.getString(title));
                }
                final AlertDialog dialog = builder.create();
                // Unsubscribing, whether done by the caller or after completion, dismisses the
                // dialog, so a subscriber that leaves early does not leave it on screen.
                subscriber.add(Subscriptions.create(new Action0()
                {
                    @Override
                    public void call()
                    {
                        dialog.dismiss();
                    }
                }));
                // Runs on the main thread because of the subscribeOn below, which Android needs
                // for creating and showing the dialog.
                dialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A subscriber gets one Boolean and then completion per answer. It gets nothing if it
     * unsubscribes first, which also closes the dialog.
     */
    @Override
    public Observable<Boolean> observeDialog(final String title, final String message)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber)
            {
                // Cancelable by default; back press or tapping outside emits false and completes,
                // like the cancel button. OK gives true.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setMessage(mLanguageService.getString(message))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // The cancel button and the cancel listener both emit false, so a
                                // caller cannot tell them apart.
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialogInterface)
                            {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        });

                if (StringUtils.hasValue(title))
                {
                    builder.setTitle(mLanguageService.getString(title));
                }
                final AlertDialog dialog = builder.create();
                // Same teardown as the alert form: unsubscription dismisses the dialog.
                subscriber.add(Subscriptions.create(new Action0()
                {
                    @Override
                    public void call()
                    {
                        dialog.dismiss();
                    }
                }));
                dialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
