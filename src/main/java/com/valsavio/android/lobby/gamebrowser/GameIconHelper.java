/*
 * Shows each game's button image in a GameIcon, loading the file through Picasso or showing a
 * tinted placeholder when the game has no "button" media path. displayGameIcon creates one Picasso
 * Target per icon and stores it in a weak map keyed by that icon. Once a bitmap reaches a view
 * that is still attached, checkForProgressiveTicker starts a jackpot ticker for a progressive game
 * and keeps it in a second weak map. clearIcon reverses both steps for one icon by cancelling its
 * pending load and disposing its ticker.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.jackpots.JackpotTickerUpdateHelper;
import com.valsavio.android.lobby.utils.ResourceHelper;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class GameIconHelper {

    /**
     * Picasso holds a Target only weakly, so this map is what keeps each listener alive until its
     * load ends; the weak keys let an icon that is discarded drop its entry.
     */
    private WeakHashMap<GameIcon, Target> mBitmapLoadTargets = new WeakHashMap<>();
    /**
     * Keeps each progressive icon's ticker so that clearIcon can find it and dispose it.
     */
    private WeakHashMap<GameIcon, JackpotTickerUpdateHelper> mTickerHelpers = new WeakHashMap<>();

    private IVFileManager mFileManager;
    private Application mApplication;
    private Drawable mPlaceHolderIcon;
    private Provider<JackpotTickerUpdateHelper> mTickerHelperProvider;

    @Inject
    public GameIconHelper(Application application, IVFileManager fileManager, Provider<JackpotTickerUpdateHelper> tickerHelper) {
        mApplication = application;
        mFileManager = fileManager;
        mTickerHelperProvider = tickerHelper;

        // The tint comes from the browser activity theme's placeHolderIconTint attribute and
        // defaults to gray. The TypedArray is recycled only after the colour is read, and the
        // drawable is wrapped before tinting so DrawableCompat can apply the tint.
        Drawable placeHolder = ResourceHelper.getDrawable(mApplication, R.drawable.placeholder_game_icon);
        final int[] attrs = new int[]{R.attr.placeHolderIconTint};
        TypedArray typedArray = mApplication.obtainStyledAttributes(R.style.AppTheme_BrowserActivity, attrs);
        int tint = typedArray.getColor(0, Color.GRAY);
        typedArray.recycle();
        mPlaceHolderIcon = DrawableCompat.wrap(placeHolder);
        DrawableCompat.setTint(mPlaceHolderIcon, tint);
    }

    /**
     * Takes a new ticker helper from the provider on each call, so each progressive icon gets its
     * own helper. Non-progressive games get no ticker and no map entry.
     */
    void checkForProgressiveTicker(final IGameInfo gameInfo, final GameIcon GameIcon) {
        if (gameInfo.isProgressive()) {
            JackpotTickerUpdateHelper tickerHelper = mTickerHelperProvider.get();
            tickerHelper.init(GameIcon, gameInfo.getGameId());
            mTickerHelpers.put(GameIcon, tickerHelper);
        }
    }

    /**
     * Removes the icon's entries from both maps and passes whatever was stored to Picasso's cancel
     * and to the disposer.
     */
    public void clearIcon(GameIcon icon) {
        Picasso.with(mApplication).cancelRequest(mBitmapLoadTargets.remove(icon));
        Disposer.dispose((IDisposable) mTickerHelpers.remove(icon));

    }

    /**
     * A game with no button path gets the placeholder at once, with no load and no ticker. Any
     * other game gets an asynchronous Picasso load whose Target sets the bitmap and the ticker
     * later.
     */
    public void displayGameIcon(final IGameInfo gameInfo, final GameIcon gameIcon) {

        Optional<IVFile> pathOptional = getDrawableFilePath("button", gameInfo);

        if (!pathOptional.isPresent()) {
            gameIcon.getImage().setImageDrawable(mPlaceHolderIcon);
        } else {

            // A weak reference keeps the pending load from holding the icon in memory. Each
            // callback returns early once the icon has been collected.
            final WeakReference<GameIcon> iconRef = new WeakReference<>(gameIcon);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    GameIcon icon = iconRef.get();
                    if (icon == null) {
                        return;
                    }
                    ImageView imageView = icon.getImage();
                    // An icon with no parent has been detached while loading; it gets no bitmap and
                    // no ticker.
                    if (imageView.getParent() != null && imageView.getParent().getParent() != null) {
                        imageView.setImageBitmap(bitmap);
                        checkForProgressiveTicker(gameInfo, icon);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // Load failures are ignored; nothing is displayed.
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    GameIcon icon = iconRef.get();
                    if (icon != null) {
                        icon.getImage().setImageDrawable(placeHolderDrawable);
                    }
                }
            };

            // The target is recorded before the load starts so it stays reachable while Picasso
            // works. Calling this again for the same icon replaces the earlier entry.
            mBitmapLoadTargets.put(gameIcon, target);
            Picasso.with(mApplication)
                .load(pathOptional.get().toUri())
                .placeholder(mPlaceHolderIcon)
                .into(target);
        }
    }

    /**
     * Returns absent only when the game has no media path of this type; a path that is present is
     * always wrapped, whether or not the file exists.
     */
    Optional<IVFile> getDrawableFilePath(String type, IGameInfo gameInfo) {
        IVFilePath path = gameInfo.getMediaPath(type);
        if (path != null) {
            return Optional.of(mFileManager.getFile(path));
        } else {
            return Optional.absent();
        }
    }
}
