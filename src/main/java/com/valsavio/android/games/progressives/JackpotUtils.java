package com.valsavio.android.games.progressives;

import com.valsavio.android.util.Guard;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.functions.Func1;

public class JackpotUtils {

  public static final long JACKPOT_UPDATE_INTERVAL_SEC = 1;
  /**
   * Example: getJackpotStartOffset(26666) returns 2.0.
   */
  private static final int JACKPOT_OFFSET_DIVISOR = 13333;

  //region Member Variables
  private final long mPeriod;
  private final TimeUnit mUnit;
  //endregion

  public JackpotUtils() {

    this(JACKPOT_UPDATE_INTERVAL_SEC, TimeUnit.SECONDS);
  }

  /**
   * The period is read in the given unit. The default is one second.
   */
  public JackpotUtils(long periodMS, @Nonnull TimeUnit unit) {

    mPeriod = Guard.againstNegative(periodMS, "period");
    mUnit = Guard.againstNull(unit, "unit");
  }

  /**
   * Returns the offset used to calculate the start of the jackpot values.
   *
   * @return offset value to calculate the start of the jackpot values
   */
  public static double getJackpotStartOffset(double jackpotValue) {

    return jackpotValue / JACKPOT_OFFSET_DIVISOR;
  }

  /**
   * Returns the jackpot values between the minimum jackpot and the next jackpot, recurring at a period of mPeriod/mUnit.
   *
   * @return the jackpot amounts, ending once the next jackpot value is reached
   */
  public Observable<Double> getJackpotIntervalAmounts(final double minJackpotValue, final long nextJackpotValue, final double jackpotInterval) {

    // The first tick fires at once, so the first amount is already one interval above the minimum.
    return Observable.interval(0, mPeriod, mUnit)
                     .map(new Func1<Long, Double>() {

                       public Double computeIntervalAmount(Long count) {

                         // Example: min 100, next 103 and interval 1 give 101, 102, 103. An
                         // interval of 5 clamps straight to 103.
                         return Math.min(nextJackpotValue, minJackpotValue + jackpotInterval * (1 + count));
                       }

                       @Override
                       public Double call(Long count) {

                         return computeIntervalAmount(count);
                       }
                     })
                     .takeUntil(new Func1<Double, Boolean>() {

                       public Boolean reachedMax(Double amount) {

                         // When clamped, the value is next converted to double, so this exact
                         // comparison ends the stream right after emitting it. With an interval of
                         // 0 or less and min below next, the stream never ends.
                         return amount == nextJackpotValue;
                       }

                       @Override
                       public Boolean call(Double amount) {

                         return reachedMax(amount);
                       }
                     });
  }
}
