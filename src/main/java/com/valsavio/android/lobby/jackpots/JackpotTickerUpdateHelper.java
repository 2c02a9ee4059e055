/*
 * Drives an animated jackpot amount on a JackpotTickerView. init subscribes to the progressive
 * service's ticker stream, keeps only collections that hold the given module, takes that module's
 * item and passes it to update on the main thread. update then runs an interval stream from the
 * last shown value toward the item's amount and writes each step, formatted, to the view. mValue
 * is shared between the two subscriptions, so each new target animates on from the amount
 * currently displayed. dispose ends both subscriptions.
 */
package com.valsavio.android.lobby.jackpots;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.currency.BalanceFormatter;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.games.progressives.JackpotItem;
import com.valsavio.android.games.progressives.JackpotItemCollection;
import com.valsavio.android.games.progressives.JackpotUtils;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.rx.ActionOnlySubscriber;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class JackpotTickerUpdateHelper implements IDisposable {

    private IProgressiveService mProgressiveService;
    private Subscription mTickerSubscription;
    private Subscription mUpdateSubscription;
    /**
     * -1 means no amount has been shown yet; the first update replaces it with the first target
     * minus JackpotUtils' start offset.
     */
    private double mValue = -1;

    @Inject
    public JackpotTickerUpdateHelper(IProgressiveService progressiveService) {
        mProgressiveService = progressiveService;
    }

    private void update(final JackpotTickerView view, final JackpotItem item) {
        final long finalAmount = item.getJackpotAmount();

        // Only the first item sets the start point; later items continue from the last displayed
        // step instead of restarting below the new amount.
        if (mValue == -1) {
            mValue = finalAmount - JackpotUtils.getJackpotStartOffset(finalAmount);
        }

        // Ends any animation still running toward the previous target, so the older stream stops
        // writing to the view before the new one starts.
        mUpdateSubscription = Disposer.dispose(mUpdateSubscription);

        mUpdateSubscription = new JackpotUtils()
                .getJackpotIntervalAmounts(mValue, finalAmount, item.getIncrement())
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionOnlySubscriber<Double>() {
                    @Override
                    public void call(Double amount) {

                        // Each step is stored so the next update resumes from here; the cast to
                        // long drops the fraction before formatting, e.g. 1234.9 is formatted as
                        // 1234.
                        mValue = amount;
                        final String formatted = BalanceFormatter.DEFAULT.format((long)mValue);
                        view.setJackpotAmount(formatted);
                    }
                });
    }

    @Override
    public void dispose() {
        mTickerSubscription = Disposer.dispose(mTickerSubscription);
        mUpdateSubscription = Disposer.dispose(mUpdateSubscription);
    }

    public void init(final JackpotTickerView view, final ModuleIdentifier moduleIdentifier) {

        // Calling init again drops the earlier ticker subscription, so only the latest view and
        // module are served.
        mTickerSubscription = Disposer.dispose(mTickerSubscription);

        mTickerSubscription = mProgressiveService.tickers()
                .filter(new Func1<JackpotItemCollection, Boolean>() {
                    @Override
                    public Boolean call(JackpotItemCollection collection) {
                        // Collections without this module are dropped here, so the following get
                        // is only called when the module is present.
                        return collection.contains(moduleIdentifier);
                    }
                })
                .map(new Func1<JackpotItemCollection, JackpotItem>() {
                    @Override
                    public JackpotItem call(JackpotItemCollection collection) {
                        return collection.get(moduleIdentifier);
                    }
                })
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionOnlySubscriber<JackpotItem>() {
                    @Override
                    public void call(JackpotItem item) {
                        update(view, item);
                    }
                });
    }
}
