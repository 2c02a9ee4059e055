package com.valsavio.android.games.progressives;

import com.valsavio.android.IStartable;

import rx.Observable;

/**
 * Source of jackpot ticker values. clearHistory resets the history behind the increments that
 * tickers reports.
 */
public interface IProgressiveService extends IStartable {


  /**
   * Clears the current jackpot history used for interval calculations.
   */
  void clearHistory();

  /**
   * Returns an observable of the jackpot values for each game and their calculated increment per update
   *
   * @return an observable value for the items
   */
  Observable<JackpotItemCollection> tickers();
}
