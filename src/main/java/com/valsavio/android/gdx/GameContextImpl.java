/*
 * Holds the services a loaded game receives: file handle resolver, game settings, lobby bridge,
 * dialog view, language service, virtual file manager, video decoder and raptor client. Whoever
 * creates it fills it through the setters, and the game then reads the services through the
 * INativeGameContext getters. Nothing is checked, so a getter returns null for any service that
 * was never set. dispose releases the dialog view, the video decoder and a disposable resolver,
 * and only clears its references to the settings, lobby bridge, file manager and language service.
 */
package com.valsavio.android.gdx;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.gdx.dialog.DialogView;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.videodecoder.VideoDecoder;

class GameContextImpl implements INativeGameContext {

    private FileHandleResolver fileHandleResolver;
    private INativeGameSettings gameSettings;
    private ILobbyBridge lobbyBridge;
    private DialogView dialogView;
    private ILanguageService languageService;
    private IVFileManager fileManager;
    private VideoDecoder videoDecoder;
    private IRaptorClient raptorClient;

    public GameContextImpl() {}

    @Override
    public void dispose() {
        gameSettings = null;
        lobbyBridge = null;
        fileManager = null;
        languageService = null;
        dialogView = Disposer.dispose(dialogView);

        // FileHandleResolver is a libGDX type with no dispose method, so the resolver is disposed
        // only when the concrete object also implements IDisposable; otherwise its reference is
        // just dropped.
        if (fileHandleResolver instanceof IDisposable) {
            Disposer.dispose((IDisposable) fileHandleResolver);
        }

        fileHandleResolver = null;
        videoDecoder = Disposer.dispose(videoDecoder);
    }

    /**
     * The setters do no null checks, and calling one again replaces the previous value without
     * disposing it.
     */
    public void setFileHandleResolver(FileHandleResolver resolver) {
        fileHandleResolver = resolver;
    }

    public void setLobbyBridge(ILobbyBridge lobbyBridge) {
        this.lobbyBridge = lobbyBridge;
    }

    public void setGameSettings(INativeGameSettings gameSettings) {
        this.gameSettings = gameSettings;
    }

    public void setDialogView(DialogView dialogView) {
        this.dialogView = dialogView;
    }

    public void setLanguageService(ILanguageService languageService) {
        this.languageService = languageService;
    }

    public void setRaptorClient(IRaptorClient raptorClient) {
        this.raptorClient = raptorClient;
    }

    public void setFileManager(IVFileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void setVideoDecoder(VideoDecoder videoDecoder) {
        this.videoDecoder = videoDecoder;
    }

    /**
     * Each getter returns exactly what was last set, or null before the matching setter has run.
     */
    @Override
    public DialogView getDialogView() {
        return dialogView;
    }

    @Override
    public FileHandleResolver getFileHandleResolver() {
        return fileHandleResolver;
    }

    @Override
    public IVFileManager getFileManager() {
        return fileManager;
    }

    @Override
    public INativeGameSettings getGameSettings() {
        return gameSettings;
    }

    @Override
    public ILanguageService getLanguageService() {
        return languageService;
    }

    @Override
    public ILobbyBridge getLobbyBridge() {
        return lobbyBridge;
    }

    @Override
    public IRaptorClient getRaptorClient() {
        return raptorClient;
    }

    @Override
    public VideoDecoder getVideoDecoder() {
        return videoDecoder;
    }
}
