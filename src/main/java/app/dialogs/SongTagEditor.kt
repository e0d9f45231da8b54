/*
 * Shows a song's details and a tag-editing dialog, and writes edited tags into the audio file with
 * jaudiotagger. Saving writes the six string fields, so they must be set before saveTags runs. It
 * first writes by file path. If jaudiotagger cannot write, the song is copied through the content
 * resolver into a cache file, tagged there and copied back. A recoverable security exception makes
 * the activity ask for access, with this editor stored as its pending callback. A media scan of
 * the path follows a successful write.
 */
package app.dialogs

import android.app.RecoverableSecurityException
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.media.MediaScannerConnection
import android.os.Build
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import app.callback.CallbackHandler
import app.callbacks.IndexedConsumer
import app.callbacks.IndexedSupplier
import app.webdav.detail.IndexedCallback
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.EnumMap
import kotlin.jvm.internal.Ref
import logging.AppLogger
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.exceptions.CannotWriteException
import org.jaudiotagger.tag.FieldKey
import theme.ThemeStore
import theme.setEditTextColor
import theme.setTextColor
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.DialogSongDetailBinding
import yyzd.musicplayer.databinding.DialogSongEditBinding
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.ui.dialog.CommonDialog
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.ToastUtils

/**
 * Wraps the activity as a ContextWrapper, so inflation and getString resolve through it.
 */
class SongTagEditor(val activity: BaseActivity, val song: Song) :
    ContextWrapper(activity) {

    /**
     * writeTags writes each of these six values as they stand, including any never set.
     */
    var title = ""
    var album = ""
    var artist = ""
    var year = ""
    var genre = ""
    var track = ""

    fun showDetailDialog() {
        // Holds the background load's disposable and is handed to the dialog callback. It stays
        // unset for songs that are not local.
        val ref = Ref.ObjectRef<Disposable>()
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_song_detail, null)
        val dialog = CommonDialog(this, R.string.song_detail, dialogView, true) { IndexedCallback(2, ref)(it) }
        dialog.confirmResId = R.string.capital_done
        val binding = DialogSongDetailBinding.bind(dialogView!!)
        binding.textViewDetail7.text = song.data
        binding.textViewDetail5.text = song.showName
        // Bytes are converted to mebibytes for the format string. For example, 5,242,880 bytes
        // gives 5.0.
        binding.textViewDetail6.text = getString(R.string.FileSizeFormat2, song.size / (1024F * 1024))
        binding.textViewDetail2.text = FileUtils.formatDuration(song.duration)

        arrayOf(
            binding.textViewDetail7,
            binding.textViewDetail5,
            binding.textViewDetail6,
            binding.textViewDetail4,
            binding.textViewDetail2,
            binding.textViewDetail1,
            binding.textViewDetail3
        ).forEach { it.setTextColor(ThemeStore.accentColor(), false) }

        // For local songs, the remaining fields come from a load through IndexedSupplier on the io
        // scheduler. The result reaches a callback holding the binding on the main thread, and
        // failures reach one holding this editor.
        if (song.isLocal) {
            ref.element = Single.fromCallable(IndexedSupplier(1, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    IndexedConsumer(5, IndexedCallback(3, binding)),
                    IndexedConsumer(4, IndexedCallback(1, this))
                )
        } else if (song is Song.Remote) {
            // The format shown is the text after the last dot of the path, so /music/a.flac gives
            // flac. With no dot, the whole path is shown.
            binding.textViewDetail3.text = song.data.substringAfterLast('.')
            binding.textViewDetail1.text = "${(song as Song.Remote).bitRate} kb/s"
            binding.textViewDetail4.text = "${(song as Song.Remote).sampleRate} Hz"
        }
        dialog.show()
    }

    fun showEditDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_song_edit, null)

        // The handler gets the inflated view and this editor, and the dialog's confirm action
        // calls it with true.
        val callback = CallbackHandler(1, dialogView, this)
        val dialog = CommonDialog(this, R.string.song_edit, dialogView, false) { callback(true) }

        if (dialogView != null) {
            val binding = DialogSongEditBinding.bind(dialogView)
            val color = ThemeStore.accentColor()
            val editTextColor = ThemeStore.accentColor()
            // These layouts hold title, album, artist, year, track and genre, as the setText calls
            // below show.
            val layouts = arrayOf(
                binding.inputLayout4, binding.inputLayout1, binding.inputLayout2,
                binding.inputLayout6, binding.inputLayout5, binding.inputLayout3
            )
            layouts.forEach { layout ->
                // The focused hint color has no setter; its field name differs by API level
                try {
                    // Q and later use focusedTextColor, and earlier releases mFocusedTextColor. If
                    // the field is absent, the failure is only logged and the hint keeps its
                    // default color.
                    val field = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                            TextInputLayout::class.java.getDeclaredField("focusedTextColor")
                        else -> TextInputLayout::class.java.getDeclaredField("mFocusedTextColor")
                    }
                    field.isAccessible = true
                    field.set(layout, ColorStateList.valueOf(color))
                } catch (e: Throwable) {
                    AppLogger.logThrowable(e)
                }
                // This sits outside the try, so a layout without an EditText throws here uncaught.
                layout.editText!!.setEditTextColor(editTextColor, false)
            }
            // Only the title field gets a watcher, created with the filename_error text.
            binding.inputLayout4.editText?.addTextChangedListener(
                ContentTextWatcher(binding.inputLayout4, this.getString(R.string.filename_error), 0)
            )

            // The fields are filled after the watcher is attached, so it also sees the initial
            // title.
            binding.inputLayout4.editText?.setText(song.title)
            binding.inputLayout1.editText?.setText(song.album)
            binding.inputLayout2.editText?.setText(song.artist)
            binding.inputLayout6.editText?.setText(song.year)
            binding.inputLayout5.editText?.setText(song.track)
            binding.inputLayout3.editText?.setText(song.genre)
        }
        dialog.show()
    }

    /**
     * The outer catch turns any failure, including one rethrown from the fallback, into a log
     * entry and a failure toast.
     */
    fun saveTags() {
        try {
            try {
                // Only CannotWriteException leads to the copy route. Other exceptions go straight
                // to the outer handler.
                writeTags(this, File(song.data))
                ToastUtils.show(this, getString(R.string.WriteSuccess))
            } catch (e: CannotWriteException) {
                // Direct write failed: copy the file through the content resolver into a cache file,
                // tag the copy and write it back
                val tempDir = com.bumptech.glide.AppHelpers.getCacheFile(this, "tag")
                // The cache file takes the song's file name, the part after the last separator:
                // /sdcard/Music/a.mp3 gives a.mp3.
                val path = song.data.substring(song.data.lastIndexOf(File.separatorChar) + 1)
                val tempFile = File(tempDir, path)
                try {
                    // Checks write access up front, so a SecurityException is thrown before any
                    // cache file is created. "rw" does not truncate the song, as "w" would.
                    activity.contentResolver.openFileDescriptor(song.contentUri, "rw")!!.close()
                    tempDir.mkdirs()
                    tempFile.createNewFile()
                    // The original is copied into the cache file, which jaudiotagger can then open
                    // by path.
                    activity.contentResolver.openFileDescriptor(song.contentUri, "r")!!
                        .let { descriptor ->
                            FileInputStream(descriptor.fileDescriptor).let { inStream ->
                                FileOutputStream(tempFile).let { outStream ->
                                    inStream.copyTo(outStream)
                                    descriptor.close()
                                    outStream.close()
                                }
                            }
                        }
                    writeTags(this, tempFile)
                    // The tagged copy is written back over the song through a write descriptor.
                    activity.contentResolver.openFileDescriptor(song.contentUri, "w")!!
                        .let { descriptor ->
                            FileInputStream(tempFile).let { inStream ->
                                FileOutputStream(descriptor.fileDescriptor).let { outStream ->
                                    inStream.copyTo(outStream)
                                    inStream.close()
                                    descriptor.close()
                                }
                            }
                        }
                    ToastUtils.show(this, getString(R.string.WriteSuccess))
                } catch (e1: SecurityException) {
                    // Only on Q and above can the exception carry a user action. Any other
                    // SecurityException is rethrown and reported by the outer handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e1 is RecoverableSecurityException) {
                        // Ask the user to grant write access to this file
                        activity.pendingCallback = this
                        val intentSender =
                            e1.userAction.actionIntent.intentSender
                        // The result returns to the activity with request code 256. This method
                        // does not retry the save itself.
                        ActivityCompat.startIntentSenderForResult(
                            activity, intentSender,
                            256,
                            null, 0, 0, 0, null
                        )
                    } else {
                        throw e1
                    }
                    // Returns with no toast and no media scan. The finally block still deletes the
                    // cache file.
                    return
                } catch (e1: Exception) {
                    throw e1
                } finally {
                    // Runs after success, failure and the permission request alike, so the cache
                    // copy is always removed.
                    tempFile.delete()
                }
            }
            // Reached only after one of the write routes has succeeded.
            MediaScannerConnection.scanFile(activity, arrayOf(song.data), null, ScanCompletedCallback(this))
        } catch (e: Exception) {
            AppLogger.log("Fail to save tag")
            e.printStackTrace()
            // The exception text is the format argument of WriteFail.
            ToastUtils.show(activity, R.string.WriteFail, arrayOf(e.toString()))
        }
    }

    companion object {
        /**
         * Opens the file, sets the six editor values and commits. A field the format rejects is
         * logged and skipped without stopping the others.
         */
        fun writeTags(editor: SongTagEditor, file: File) {
            val audioFile = AudioFileIO.read(file)
            val map = EnumMap<FieldKey, String>(FieldKey::class.java)
            map[FieldKey.ALBUM] = editor.album
            map[FieldKey.TITLE] = editor.title
            map[FieldKey.YEAR] = editor.year
            map[FieldKey.GENRE] = editor.genre
            map[FieldKey.ARTIST] = editor.artist
            map[FieldKey.TRACK] = editor.track

            // Creates a default tag when the file has none, so untagged files can still be
            // written.
            with(audioFile.getTagOrCreateAndSetDefault()) {
                map.forEach {
                    try {
                        setField(it.key, it.value)
                    } catch (e: Exception) {
                        AppLogger.log("setField(${it.key}, ${it.value}) failed: $e")
                    }
                }
            }
            // Writes the changes to the file. A CannotWriteException thrown here, or by read
            // above, starts the copy route in saveTags.
            audioFile.commit()
        }
    }
}
