/*
 * Singleton service that loads the H5 game list file when initialized and answers identifier
 * lookups from it. load builds a new mapping through H5GameRegistryReader and swaps it in whole.
 * When the reader returns null after a read failure, an empty mapping replaces the old one, so
 * every lookup then misses. lookupGameId turns a miss into ModuleIdentifier.EMPTY instead of null.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.StartableService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class H5GameRegistry extends StartableService implements IH5GameRegistry {

    public static final String H5_GAME_LIST_FILE = "global/gameregistry/h5gamelist.json";

    private final IVFileManager mFileManager;

    private H5GameMappings mMappings;

    @Inject
    public H5GameRegistry(IVFileManager fileManager) {
        mMappings = new H5GameMappings();
        mFileManager = fileManager;
    }

    @Override
    protected void doInitialize() {
        load();
    }

    @Override
    public void load() {
        IVFilePath h5GameListFilePath = VPaths.file(H5_GAME_LIST_FILE);
        IVFile h5GameListFile = mFileManager.getFile(h5GameListFilePath);
        H5GameMappings mappings = new H5GameRegistryReader().readH5GameConfig(h5GameListFile);
        mMappings = (mappings != null) ? mappings : new H5GameMappings();
    }

    @Override
    public ModuleIdentifier lookupGameId(ModuleIdentifier h5ClientId) {
        ModuleIdentifier id = mMappings.lookupGameId(h5ClientId);
        return (id == null) ? ModuleIdentifier.EMPTY : id;
    }
}
