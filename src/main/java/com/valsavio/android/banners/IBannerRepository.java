/*
 * Defines the banner storage that BannerService works with: adding and listing banners, filtering
 * game banners, finding the default, and tracking which files are missing locally.
 */
package com.valsavio.android.banners;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;

import java.util.ArrayList;
import java.util.Set;

import javax.annotation.Nonnull;

public interface IBannerRepository {

    void addBanner(BannerModel model);
    boolean allBannerAssetsAvailable();

    void filterActiveGames(@Nonnull IGameRegistry gameRegistry, @Nonnull ILobbySettings lobbyState);

    Set<BannerModel> getAllBanners();
    Set<BannerModel> getAllCustomBanners();

    BannerModel getDefaultBannerModel();
    /**
     * File paths of banners whose files are not yet available locally.
     */
    ArrayList<IVFilePath> getDownloadItems();

    int size();

    void updateBannerFileStatus(@Nonnull IVFileManager fileManager);
}
