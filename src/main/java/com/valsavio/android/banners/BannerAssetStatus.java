package com.valsavio.android.banners;

/**
 * The availability status of the actual file of a {@link com.valsavio.android.banners.BannerModel }
 */
public enum BannerAssetStatus
{
    /**
     * A model holds null instead of either value until its banner file is checked.
     */
    NOT_AVAILABLE(1),
    AVAILABLE(2);

    private final int mValue;

    BannerAssetStatus(int value)
    {
        mValue = value;
    }


    public int getValue()
    {
        return mValue;
    }

}
