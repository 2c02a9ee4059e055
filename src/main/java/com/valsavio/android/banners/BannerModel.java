/*
 * Holds one banner's parsed settings (file name, type, optional action, default flag) together
 * with two values filled in later by BannerRepository: whether the file exists locally and the
 * resolved file itself. Every constructor rejects a null file name or type through Guard, and the
 * action constructors reject a null action. The fields are package-visible, so other classes in
 * the package read them directly.
 */
package com.valsavio.android.banners;

import com.valsavio.android.banners.actions.IBannerAction;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;

import javax.annotation.Nonnull;

/**
 * No equals or hashCode is defined, so sets of models compare by identity and two identical config
 * entries stay separate.
 */
public class BannerModel {

    BannerType mBannerType;

    /**
     * Stays null until BannerRepository.updateBannerFileStatus runs; code that compares against
     * NOT_AVAILABLE therefore treats null as not missing.
     */
    BannerAssetStatus mBannerAssetStatus;
    /**
     * When this property is null, the banner is just an image and has no call to action.
     */
    IBannerAction mBannerAction;
    String mFileName;
    /**
     * Left false by the two constructors that take no default flag.
     */
    boolean mIsDefault = false;

    /**
     * Set only when the file is found locally; BannerService may later replace it with a copy in
     * the external store.
     */
    IVFile mBannerFile;


    public BannerModel(@Nonnull String fileName, @Nonnull BannerType bannerType) {
        mFileName = Guard.againstNull(fileName, "fileName");
        mBannerType = Guard.againstNull(bannerType, "bannerType");
    }


    public BannerModel(@Nonnull String fileName, @Nonnull BannerType bannerType, boolean isDefault) {
        mFileName = Guard.againstNull(fileName, "fileName");
        mBannerType = Guard.againstNull(bannerType, "bannerType");
        mIsDefault = isDefault;
    }


    public BannerModel(@Nonnull String fileName, @Nonnull BannerType bannerType, @Nonnull IBannerAction action) {

        mFileName = Guard.againstNull(fileName, "fileName");
        mBannerType = Guard.againstNull(bannerType, "bannerType");
        mBannerAction = Guard.againstNull(action, "bannerAction");
    }


    public BannerModel(@Nonnull String fileName, @Nonnull BannerType bannerType, @Nonnull IBannerAction action, boolean isDefault) {
        mFileName = Guard.againstNull(fileName, "fileName");
        mBannerType = Guard.againstNull(bannerType, "bannerType");
        mBannerAction = Guard.againstNull(action, "bannerAction");
        mIsDefault = isDefault;
    }


    public IBannerAction getBannerAction() {
        return mBannerAction;
    }


    public BannerAssetStatus getBannerAssetStatus() {
        return mBannerAssetStatus;
    }


    public IVFile getBannerFile(){ return mBannerFile; }


    public BannerType getBannerType(){ return mBannerType; }


    public String getFileName() {
        return mFileName;
    }


    public boolean isDefaultBanner() {
        return mIsDefault;
    }


    public void setBannerAssetStatus(BannerAssetStatus status) {
        mBannerAssetStatus = status;
    }


    public void setBannerFile(IVFile bannerFile){ mBannerFile = bannerFile; }
}
