/*
 * Declares a startable game card service that streams finished downloads as IVFile values and
 * returns a GameCardModel for a given module identifier.
 */
package com.valsavio.android.games.gamecards;

import com.valsavio.android.IStartable;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.vfs.IVFile;

import rx.Observable;

public interface IGameCardService extends IStartable {

	Observable<IVFile> observeFinishDownload();

	GameCardModel requestGameCardData(ModuleIdentifier moduleIdentifier);
}
