package com.valsavio.android.games.progressives;

import com.valsavio.android.raptor.ModuleIdentifier;

/**
 * Snapshot of one game's jackpot. The only constructor always replaces the -1 defaults.
 */
public class JackpotItem {

  //region Member Variables
  private long mJackpotAmount = -1;
  /**
   * This is the amount to add per displayed update, not per jackpot refresh.
   */
  private double mIncrement = -1;
  private ModuleIdentifier mId;
  //endregion

  /**
   * Each game will keep a JackpotItem object that describes that game's current jackpot and increment
   */
  public JackpotItem(ModuleIdentifier id, long jackpotAmount, double increment) {

    this.mId = id;
    this.mJackpotAmount = jackpotAmount;
    this.mIncrement = increment;
  }

  public ModuleIdentifier getId() {

    return mId;
  }

  public double getIncrement() {

    return mIncrement;
  }

  public long getJackpotAmount() {

    return mJackpotAmount;
  }

  @Override
  public String toString() {

    // The increment is not included in this output.
    return String.format("id=%s, jackpot=%d", mId, mJackpotAmount);
  }
}
