/*
 * Everything a launched game receives from the host activity, collected in one disposable object:
 * its settings, lobby bridge, raptor client, virtual file manager, language service, asset
 * resolver, dialog view and video decoder.
 */
package com.valsavio.android.gdx;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.valsavio.android.IDisposable;
import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.gdx.dialog.DialogView;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.videodecoder.VideoDecoder;

public interface INativeGameContext extends IDisposable {
    INativeGameSettings getGameSettings();

    ILobbyBridge getLobbyBridge();

    IRaptorClient getRaptorClient();

    IVFileManager getFileManager();

    ILanguageService getLanguageService();

    FileHandleResolver getFileHandleResolver();

    DialogView getDialogView();

    VideoDecoder getVideoDecoder();
}
