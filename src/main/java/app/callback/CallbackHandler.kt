/*
 * Switches on an integer kind fixed at construction. Each branch casts the constructor's target
 * and payload, plus the invoked value, to the types it expects. It then shows dialogs or toasts,
 * saves song tags, sends a broadcast, starts repository or RxJava work, or returns a value for the
 * caller to chain. A kind paired with the wrong target or payload types fails with a
 * ClassCastException only when invoke runs. Kinds 3, 5 and 8 return values, and every other branch
 * returns Unit.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.util.Log
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.AppHelpers
import com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper
import com.solvenex.base.device.CloudConfigHandler
import com.solvenex.base.viewmodel.CloudConfigViewModel
import app.common.BaseUtils
import app.model.Payload
import io.reactivex.Single
import app.callbacks.ActionRequest
import app.callbacks.IndexedMapper
import app.callbacks.IndexedTransform
import app.dialogs.PlaylistPickCallback
import app.dialogs.ScanPresenter
import app.dialogs.ScanTask
import app.dialogs.SongTagEditor
import app.db.room.PlaylistExportSource
import app.db.room.PlaylistRepository
import app.player.DeleteSongsTask
import app.lyric.SwitchFunction
import app.webdav.detail.IndexedCallback
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.DialogSongEditBinding
import yyzd.musicplayer.databinding.InputContentLayoutBinding
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.misc.menu.LibraryListener
import yyzd.musicplayer.misc.menu.PlaylistActionResult
import yyzd.musicplayer.ui.activity.SettingActivity
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.ToastUtils
import yyzd.musicplayer.R

/**
 * Kinds 0 through 12 each have a branch. Any other kind, negative ones included, falls into the
 * final else branch, which expects an AddtoPlayListDialog target and a String payload.
 */
class CallbackHandler(val kind: Int, val target: Any?, val payload: Any?) :
    Function1<Any?, Any?> {
    /** For kinds that need neither target nor payload. */
    constructor(kind: Int) : this(kind, null, null)

    /**
     * The value's type depends on the kind: a Boolean, a list of playlists or songs, a count, a
     * Throwable or a device Payload. Every branch casts it without checking.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = this.target as BaseActivity
                // Only a value that differs from the activity's current nightMode sends the
                // broadcast and runs the payload request. Passing the current value just dismisses
                // the snackbar.
                if (value as Boolean != activity.nightMode) {
                    val intent = Intent("remix.myplayer.permission.change")
                    intent.putExtra("extra_permission", value)
                    FileUtils.sendLocalBroadcast(intent)
                    (this.payload as ActionRequest).invoke()
                }
                // This runs whether or not the value changed, and the ?. call skips it when the
                // activity has no snackbar.
                activity.snackbar?.dismiss()
                return Unit
            }

            1 -> {
                // A false value or a null target view leaves the tags untouched, and saveTags is
                // not called.
                if (value as Boolean) {
                    val view = this.target as View?
                    if (view != null) {
                        val dialogSongEditBinding = DialogSongEditBinding.bind(view)
                        val songTagEditor = this.payload as SongTagEditor
                        // The layouts map out of numeric order: 4 is title, 2 artist, 1 album, 3
                        // genre, 6 year and 5 track. editText!! throws if a layout holds no
                        // EditText, and saveTags runs only after all six fields are set.
                        songTagEditor.title = dialogSongEditBinding.inputLayout4.editText!!.text.toString()
                        songTagEditor.artist = dialogSongEditBinding.inputLayout2.editText!!.text.toString()
                        songTagEditor.album = dialogSongEditBinding.inputLayout1.editText!!.text.toString()
                        songTagEditor.genre = dialogSongEditBinding.inputLayout3.editText!!.text.toString()
                        songTagEditor.year = dialogSongEditBinding.inputLayout6.editText!!.text.toString()
                        songTagEditor.track = dialogSongEditBinding.inputLayout5.editText!!.text.toString()
                        songTagEditor.saveTags()
                    }
                }
                return Unit
            }

            2 -> {
                val activity = this.target as Activity
                val builder = AppHelpers.createDialog(activity)
                builder.title(R.string.pick_playlist_title)
                // Names are collected in list order, so an index picked in the dialog matches the
                // same index in mutableList, which both callbacks receive.
                val mutableList = value as List<*>
                val arrayList = ArrayList<String>(mutableList.size)
                val iterator = mutableList.iterator()
                while (iterator.hasNext()) {
                    arrayList.add((iterator.next() as PlayList).name)
                }
                builder.items(arrayList)
                val presenter = this.payload as ScanPresenter
                // Item clicks and the negative button get separate PlaylistPickCallback instances
                // built from the same presenter, list and activity, passed in different argument
                // orders.
                builder.itemsCallback(
                    PlaylistPickCallback(
                        presenter,
                        mutableList,
                        activity
                    )
                )
                builder.negativeText(R.string.create_new_playlist)
                builder.onNegative(PlaylistPickCallback(
                    activity,
                    mutableList,
                    presenter
                ))
                builder.show()
                return Unit
            }

            3 -> {
                // The payload Editable's text is read when invoke runs, so it reflects the field
                // at that moment. The repository's return value is passed straight back.
                return (this.target as ScanPresenter).repository.addToPlaylist(
                    (value as List<*>),
                    (this.payload as Editable).toString()
                )
            }

            4 -> {
                val activity = this.target as Activity
                // Two toasts show in order: a plain success message, then songs_added_to_playlist
                // filled with the count from value and the playlist name, for example 3 and
                // "Road".
                ToastUtils.show(activity, activity.getString(R.string.add_success))
                val formatArgs = arrayOf<Any>(
                    value as Int,
                    (this.payload as Editable).toString()
                )
                ToastUtils.show(activity, activity.getString(R.string.songs_added_to_playlist, *formatArgs))
                return Unit
            }

            5 -> {
                val songs = value as List<Song>
                // Only the first element of the Boolean array is read, and an empty array throws.
                // Single.fromCallable defers ScanTask until the returned Single is subscribed.
                val booleanValue = (this.payload as Array<Boolean>)[0]
                val scanPresenter = this.target as ScanPresenter
                return Single.fromCallable(ScanTask(scanPresenter, booleanValue, songs))
            }

            6 -> {
                val deviceInfo = value as Payload
                if (BaseUtils.debugEnabled) {
                    Log.d("DeviceInfoManager", "getCloudConfig 04")
                }
                // The payload function and the device payload are wrapped together in a
                // CloudConfigHandler, which loadConfig receives as its result handler.
                val resultHandler = CloudConfigHandler(deviceInfo, this.payload as Function1<*, *>)
                (this.target as CloudConfigViewModel).loadConfig(deviceInfo, resultHandler)
                return Unit
            }

            7 -> {
                val list = value as List<Song>
                // The id scan below runs only when fewer songs came back than the playlist has
                // ids. With equal counts it is skipped even if the ids differ.
                val playList = this.target as PlayList
                // Remove ids from the playlist that no longer match a loaded song
                if (list.size < playList.audioIds.size) {
                    BaseUtils.logDebug("PlaylistRepository", "删除播放列表中不存在的歌曲")
                    val missingIds = ArrayList<Long>()
                    // Example: audioIds [1, 2, 5] and loaded songs with ids [1, 5] give missingIds
                    // [2]. Each lookup is a linear contains over songIds.
                    val songIds = ArrayList<Long>(list.size)
                    val songIterator = list.iterator()
                    while (songIterator.hasNext()) {
                        songIds.add((songIterator.next() as Song).id)
                    }
                    val idIterator = playList.audioIds.iterator()
                    while (idIterator.hasNext()) {
                        // Each id is read through Number, so any boxed numeric type becomes a Long
                        // before the comparison.
                        val longValue = (idIterator.next() as Number).toLong()
                        if (!songIds.contains(longValue)) {
                            missingIds.add(longValue)
                        }
                    }
                    // Ids not found among the loaded songs go to addSongIdsByName with the
                    // playlist name. subscribe() has no handlers, so neither the result nor errors
                    // are observed here.
                    if (missingIds.isNotEmpty()) {
                        val name = playList.name
                        (this.payload as PlaylistRepository).addSongIdsByName(missingIds, name).subscribe()
                    }
                }
                return Unit
            }

            8 -> {
                val songs = value as List<Song>
                // This only builds and returns the export source from the activity, the Uri and
                // the songs; nothing is written in this branch.
                return PlaylistExportSource(this.target as SettingActivity, this.payload as Uri, songs)
            }

            9 -> {
                val dialog = this.target as MaterialDialog
                // The dialog is dismissed before the error toast, whose argument is the
                // Throwable's toString, which gives the class name plus the message.
                dialog.dismiss()
                ToastUtils.show(this.payload as Context, R.string.import_playlist_error, arrayOf((value as Throwable).toString()))
                return Unit
            }

            10 -> {
                if (value as Boolean) {
                    val libraryListener = this.target as LibraryListener
                    val context = libraryListener.context
                    val baseActivity = context as BaseActivity
                    val type = libraryListener.type
                    // When type is 4, the category key becomes the playlist id and isPlaylist is
                    // true. For any other type the id is -1L and isPlaylist is false, so the two
                    // values always agree.
                    val playlistId = if (type == 4) libraryListener.category.key.toLong() else -1L
                    val isPlaylist = type == 4
                    // DeleteSongsTask runs only once this Single is subscribed. Its result is
                    // mapped through IndexedMapper and ends in one of two ActionConsumer handlers:
                    // the first for success, the second for errors, each forwarding to the library
                    // listener.
                    RxHelper.ioToMain(
                        Single.fromCallable(
                            DeleteSongsTask(
                                isPlaylist,
                                baseActivity,
                                (this.payload as ArrayList<Song>),
                                playlistId
                            )
                        ).map(
                            IndexedMapper<Any>(
                                24, IndexedTransform(7)
                            )
                        )
                    ).subscribe(
                        ActionConsumer(
                            4, PlaylistActionResult(
                                libraryListener, 1
                            )
                        ), ActionConsumer(
                            5, PlaylistActionResult(
                                libraryListener, 2
                            )
                        )
                    )
                }
                return Unit
            }

            11 -> {
                if (value as Boolean) {
                    val binding = this.target as InputContentLayoutBinding
                    // The length is taken from the raw text, so a name made only of spaces passes
                    // this check. Only a truly empty field shows the empty_name toast.
                    val length = binding.inputEditText.text.toString().length
                    val libraryListener = this.payload as LibraryListener
                    if (length == 0) {
                        ToastUtils.show(libraryListener.context, R.string.empty_name)
                    } else {
                        // Loads the playlist by the category key and flatMaps it through
                        // SwitchFunction, which holds the input binding. Success or failure then
                        // goes to the two ActionConsumer handlers.
                        RxHelper.ioToMain(
                            PlaylistRepository.getInstance()
                                .getPlaylistById(libraryListener.category.key.toLong()).flatMap(
                                    SwitchFunction(
                                        7, IndexedCallback(
                                            6, binding
                                        )
                                    )
                                )
                        ).subscribe(
                            ActionConsumer(
                                2, PlaylistActionResult(
                                    libraryListener, 3
                                )
                            ), ActionConsumer(
                                3, PlaylistActionResult(
                                    libraryListener, 0
                                )
                            )
                        )
                    }
                }
                return Unit
            }

            12 -> {
                val count = value as Int
                // Shows the same two toasts as kind 4, but the context and string lookup come from
                // the dialog instead of an activity.
                val addtoPlayListDialog = this.target as AddtoPlayListDialog
                ToastUtils.show(addtoPlayListDialog.context, R.string.add_success)
                val context = addtoPlayListDialog.context
                val formatArgs = arrayOf<Any>(
                    count,
                    (this.payload as Editable).toString()
                )
                ToastUtils.show(context, addtoPlayListDialog.getString(R.string.songs_added_to_playlist, *formatArgs))
                return Unit
            }

            else -> {
                // Reached by every kind outside 0 to 12. The payload is already a String, and only
                // the formatted toast is shown, through ToastUtils' format-argument overload.
                val count = value as Int
                val context = (this.target as AddtoPlayListDialog).context
                val formatArgs = arrayOf<Any>(
                    count,
                    this.payload as String
                )
                ToastUtils.show(context, R.string.songs_added_to_playlist, formatArgs)
                return Unit
            }
        }
    }
}
