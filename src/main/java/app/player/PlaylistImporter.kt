/*
 * Imports a playlist file under a given name while a progress dialog is shown. One Single chain
 * runs CacheClearTask on subscribe, parses the file into song ids with PlaylistFileParser, then
 * flat-maps through IndexedCallback with the name. The result goes to CallbackDispatcher and any
 * error to CallbackHandler, and both receive the dialog. The returned Disposable lets the caller
 * cancel the import.
 */
package app.player

import android.content.Context
import android.net.Uri
import app.db.room.PlaylistRepository
import com.solvenex.base.viewmodel.CallbackDispatcher
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.callback.CallbackHandler
import app.callbacks.IndexedConsumer
import app.callbacks.IndexedMapper
import app.webdav.detail.IndexedCallback
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R

object PlaylistImporter {
	
	/**
	 * Fetched once when the object is first used; SettingClickHandler also saves playlists through
	 * it.
	 */
	@JvmField
	val playlistRepo: PlaylistRepository =
		PlaylistRepository.getInstance()
	
	@JvmStatic
	fun importPlaylist(
		context: Context,
		uri: Uri,
		playlistName: String,
		isM3u: Boolean
	): Disposable {
		val builder: MaterialDialog.Builder = com.bumptech.glide.AppHelpers.createDialog(context)
		builder.title(R.string.processing)
		builder.content(R.string.please_wait)
		// The back key and outside touches cannot close the dialog, so only code holding a
		// reference to it can.
		builder.cancelable(false)
		builder.canceledOnTouchOutside(false)
		builder.progress(true, 0)
		val dialog = builder.build()
		dialog.show()
		
		// PlaylistFileParser ignores its input, so the emitted value only starts the chain.
		val observable = Single.just(Any())
			.doOnSubscribe(
				IndexedConsumer(
					20,
					CacheClearTask(
						isM3u,
						playlistName
					)
				)
			)
			.map(
				PlaylistFileParser(
					context,
					uri
				)
			)
			.flatMap(
				IndexedMapper<Single<Any>>(
					28,
					IndexedCallback(
						4,
						playlistName
					)
				)
			)
		
		return com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper.ioToMain(observable)
			.subscribe(
				IndexedConsumer(
					21,
					CallbackDispatcher(
						dialog,
						context,
						playlistName,
						1
					)
				),
				IndexedConsumer(
					22,
					CallbackHandler(
						9,
						dialog,
						context
					)
				)
			)
	}
	

	/** The same import for a Uri that may be missing (the settings' import callback); it must be set. */
	@JvmStatic
	@JvmName("importPlaylistFromNullable")
	fun importPlaylist(context: Context, uri: Uri?, playlistName: String, isM3u: Boolean): Disposable =
		importPlaylist(context, uri!!, playlistName, isM3u)
}
