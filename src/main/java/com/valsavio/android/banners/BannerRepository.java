/*
 * Keeps the parsed banners in a HashSet and answers what BannerService asks: which banner is the
 * default, which are custom, which files still need downloading, and which game banners to drop.
 * Asset statuses only mean something after updateBannerFileStatus has resolved each file name
 * under "banners/"; before that they are null, so allBannerAssetsAvailable returns true and
 * getDownloadItems returns an empty list. The set has no defined order.
 */
package com.valsavio.android.banners;

import com.valsavio.android.banners.actions.GameAction;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerRepository implements IBannerRepository{

    public static final String BANNER_DIR = "banners/";

    private static final Logger LOG = LoggerFactory.getLogger(BannerRepository.class);


    private static IVDirectoryPath bannerDirPath()
    {
        return VPaths.directory(BANNER_DIR);
    }


    /**
     * Identity-based set: duplicate entries are all kept, and iteration order is unspecified.
     */
    private Set<BannerModel> mBanners = new HashSet<>();


    @Override
    public void addBanner(BannerModel model) {
        mBanners.add(model);
    }


    @Override
    public boolean allBannerAssetsAvailable(){

        for(BannerModel b : mBanners)
        {
            // An empty repository, or one whose statuses were never set, counts as all available.
            if (b.getBannerAssetStatus() == BannerAssetStatus.NOT_AVAILABLE)
            {
                return false;
            }
        }

        return true;
    }


    @Override
    public void filterActiveGames(@Nonnull IGameRegistry gameRegistry, @Nonnull ILobbySettings lobbyState){

        Iterator<BannerModel> it = mBanners.iterator();

        while (it.hasNext())
        {

            BannerModel model = it.next();

            // Only banners with a game action are checked; all others are always kept.
            if (model.getBannerAction() instanceof GameAction)
            {
                removeModelWhenGameHidden(gameRegistry, model, it, lobbyState);
            }
        }
    }


    private void removeModelWhenGameHidden(@Nonnull IGameRegistry gameRegistry,
                                           BannerModel model, Iterator<BannerModel> it, @Nonnull ILobbySettings lobbyState)
    {

        GameAction action = (GameAction) model.getBannerAction();
        int mid = action.getModuleId();
        int cid = action.getClientId();
        ModuleIdentifier mi = ModuleIdentifier.of(mid, cid);

        // A banner is kept only when its game is active and its category is not hidden; getGame is
        // reached only for active games because of the short-circuit. Example: an inactive game is
        // removed without a lookup, and an active game in a hidden category is also removed.
        if (!(gameRegistry.isGameActive(mi) &&
                !lobbyState.hideCategory(gameRegistry.getGame(mi).getCategory())))
        {
            // Removing through the iterator avoids a ConcurrentModificationException from the loop
            // in filterActiveGames.
            it.remove();
        }
    }


    @Override
    public Set<BannerModel> getAllBanners(){
        // Returns the live set, so changes made by callers, such as adding game banners, change
        // this repository.
        return mBanners;
    }


    @Override
    public Set<BannerModel> getAllCustomBanners(){

        // Builds a new set on each call, so callers can change it freely.
        Set<BannerModel> modelSet = new HashSet<>();

        for(BannerModel model : mBanners)
        {
            if(!model.isDefaultBanner())
            {
                modelSet.add(model);
            }
        }

        return modelSet;
    }


    @Override
    public BannerModel getDefaultBannerModel() {

        BannerModel defaultBanner = null;

        for(BannerModel banner : mBanners){

            if(banner.isDefaultBanner()){
                // With several default banners, the first one met in set order wins, which is
                // unspecified.
                defaultBanner = banner;
                break;
            }
        }

        if(defaultBanner == null){
            LOG.error("No default banner setup. Ensure the banner config has one default banner");
        }

        return defaultBanner;
    }


    @Override
    public ArrayList<IVFilePath> getDownloadItems(){

        ArrayList<IVFilePath> downloadItems = new ArrayList<>();

        // Only custom banners are downloaded; a missing default banner file is never requested
        // here.
        for(BannerModel model : getAllCustomBanners()){

            if(model.getBannerAssetStatus() == BannerAssetStatus.NOT_AVAILABLE){
                // The download path is "banners/" followed by the model's file name.
                downloadItems.add(bannerDirPath().getFilePath(model.mFileName));
            }
        }

        return downloadItems;
    }


    @Override
    public int size() {
        return mBanners.size();
    }


    @Override
    public void updateBannerFileStatus(@Nonnull IVFileManager fileManager) {

        for(BannerModel banner : mBanners)
        {

            // Every banner, the default included, is checked under the "banners/" directory.
            IVFilePath filePath = bannerDirPath().getFilePath(banner.getFileName());

            if(fileManager.hasFile(filePath))
            {
                banner.setBannerAssetStatus(BannerAssetStatus.AVAILABLE);
                banner.setBannerFile(fileManager.getFile(filePath));
            }
            else
            {
                // The previously stored file reference is not cleared when the file is missing.
                banner.setBannerAssetStatus(BannerAssetStatus.NOT_AVAILABLE);
            }
        }
    }
}
