/*
 * Builds a GameCardModel for a requested module. It looks the game up in the registry, refills the
 * shared asset provider with that game's media paths, starts an asynchronous download for each
 * asset not present locally, and sets practice mode from the session's user type. Finished
 * downloads are pushed to a subject exposed by observeFinishDownload, so subscribers see each file
 * as it arrives. The registry and login manager are started in doInitialize; after dispose they
 * are null.
 */
package com.valsavio.android.games.gamecards;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GameCardService extends StartableService implements IDisposable, IGameCardService {

    public static final String THUMBNAIL_IMAGE_PREFIX = "thumbnail";
    private static final Logger LOG = LoggerFactory.getLogger(GameCardService.class);
    /**
     * One provider instance serves every request, so a model returned earlier points at the same
     * provider and sees its contents replaced when another game is requested.
     */
    private GameCardAssetProvider mGameCardAssetProvider;
    /**
     * A PublishSubject delivers only to current subscribers, so a download that finishes before
     * anyone subscribes is not replayed.
     */
    private PublishSubject<IVFile> mFinishDownloadSubject = PublishSubject.create();
    private IGameRegistry mGameRegistry;
    private ILoginManager mLoginManager;
    private IVFileManager mFileManager;

    @Inject
    public GameCardService(IGameRegistry gameRegistry, ILoginManager loginManager,
            GameCardAssetProvider gameCardAssetProvider, IVFileManager fileManager) {
        mGameRegistry = gameRegistry;
        mLoginManager = loginManager;
        mGameCardAssetProvider = gameCardAssetProvider;
        mFileManager = fileManager;
    }

    private GameCardAssetProvider getUpdatedAssetProvider(IGameInfo gameDetails) {
        // Drop assets left over from a previously requested game
        if (!mGameCardAssetProvider.getAll().isEmpty()) {
            mGameCardAssetProvider.removeAll();
        }

        // Register header image, thumbnails and icon of the requested game
        IVFilePath headerFile = gameDetails.getMediaPath("gameCardImage");
        // When the game has no gameCardImage path, no header is registered and
        // validateGameCardAssets returns false for this card.
        if (headerFile != null) {
            mGameCardAssetProvider.addHeaderAsset(headerFile);
        }
        mGameCardAssetProvider.addThumbnailAssets(gameDetails.getMediaPaths(THUMBNAIL_IMAGE_PREFIX));
        mGameCardAssetProvider.addIcon(gameDetails.getMediaPath("button"));
        return mGameCardAssetProvider;
    }

    private void handleFinishDownload(Task<IVFile> taskDownload) {
        // A null result is logged and not published; the subject is not terminated here, so
        // later downloads still reach subscribers.
        taskDownload.onSuccess(new Continuation<IVFile, Void>() {
            @Override
            public Void then(Task<IVFile> task) throws Exception {
                // onSuccess runs this only for tasks that complete without error or cancellation,
                // so a failed download reaches neither branch and is not reported to subscribers.
                IVFile file = task.getResult();
                if (file != null) {
                    GameCardService.this.mFinishDownloadSubject.onNext(file);
                } else {
                    LOG.warn("Card media download finished without a file");
                }
                return null;
            }
        });
    }

    private void startDownloadWhenAssetsNotAvailable(GameCardAssetProvider gcap) {
        // Check if assets are available on Local side
        ArrayList<IVFilePath> filePathRequireDownload = gcap.getFileRequireDownload();
        if (!filePathRequireDownload.isEmpty()) {
            for (IVFilePath iVFilePath : filePathRequireDownload) {
                // Each missing path gets its own task and nothing waits on them, so
                // requestGameCardData returns before any download finishes.
                Task<IVFile> taskDownload = mFileManager.getFileAsync(iVFilePath);
                handleFinishDownload(taskDownload);
            }
        }
    }

    @Override
    public void dispose() {
        // Once these fields are null, doInitialize and requestGameCardData throw
        // NullPointerException; the file manager and the asset provider are kept.
        mGameRegistry = null;
        mLoginManager = null;
    }

    @Override
    protected void doInitialize() {
        mGameRegistry.start();
        mLoginManager.start();
    }

    @Override
    public Observable<IVFile> observeFinishDownload() {
        return mFinishDownloadSubject;
    }

    @Override
    public GameCardModel requestGameCardData(@Nonnull ModuleIdentifier module) {

        IGameInfo gameDetails = mGameRegistry.getGame(module);
        GameCardModel gameCardModel;

        if (gameDetails != null) {
            GameCardAssetProvider gCAssetProvider = getUpdatedAssetProvider(gameDetails);
            startDownloadWhenAssetsNotAvailable(gCAssetProvider);
            boolean isPractice = false;
            // Both PRACTICE and GUEST users get practice mode; every other user type gets the
            // normal card.
            if (mLoginManager.getUserSession().getUserType() == UserType.PRACTICE
                    || mLoginManager.getUserSession().getUserType() == UserType.GUEST) {
                isPractice = true;
            }

            gameCardModel = new GameCardModel.Builder()
                    .colors(gameDetails.getGameCardColors())
                    .strings(new GameCardStrings(gameDetails))
                    .gameCardAssetProvider(gCAssetProvider)
                    .practiceMode(isPractice)
                    .gameCategory(gameDetails.getCategory())
                    .gameLanguage(gameDetails.getLanguage())
                    .build();
        } else {
            // Returns null for a module the registry does not know, so callers must check the
            // result before using it.
            LOG.error("Game card data is not available for ModuleID: "
                    + module.getModuleId() + ", ClientId: " + module.getClientId());
            gameCardModel = null;
        }
        return gameCardModel;
    }

}
