/*
 * Gson model of one game's jackpot entry, mapping the JSON keys currencyIsoCode, jackpotMaxValue
 * and moduleId onto read-only fields; an absent key leaves its field at the Java default.
 */
package com.valsavio.android.raptor.disco.progressive.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameJackpot
{
    @SerializedName( "currencyIsoCode" )
    @Expose
    private String mCurrencyIsoCode;
    @SerializedName( "jackpotMaxValue" )
    @Expose
    private double mJackpotMaxValue;
    @SerializedName( "moduleId" )
    @Expose
    private int    mModuleId;

    public String currencyIsoCode()
    {
        return mCurrencyIsoCode;
    }

    public double jackpotMaxValue()
    {
        return mJackpotMaxValue;
    }

    public int moduleId()
    {
        return mModuleId;
    }
}
