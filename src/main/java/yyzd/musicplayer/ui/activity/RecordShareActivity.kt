/*
 * Builds its layout in code from the two extras read in onCreate: the record text, a song line and
 * a share button, padded by 20dp. Tapping the button sends shareText through the system chooser;
 * when the chooser starts, the result is set and a handler message closes the screen 500 ms later
 * through onTimer. If starting the chooser throws, a toast reports it and the screen stays open
 * with no result set.
 */
package yyzd.musicplayer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import messaging.HandleMessage
import messaging.TimerHandler
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.ui.activity.base.BaseActivity

/**
 * Shares a record (the text written on the Record page, extra "Content") with the song that was
 * playing (extra "Song"). The result carries "ShareSuccess" once the share sheet was opened.
 */
class RecordShareActivity : BaseActivity() {

    override val pageName = "PAGE_RECORD_SHARE"

    /** Closes the screen shortly after the share sheet opened. */
    val handler: TimerHandler by lazy { ActivityInitTask(4, this).invoke() as TimerHandler }

    var content: String = ""
    var song: Song = Song.EMPTY_SONG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = intent.getStringExtra("Content") ?: ""
        // A missing extra becomes EMPTY_SONG, which blanks the song line and makes shareText the
        // content alone.
        song = intent.getSerializableExtra("Song") as Song? ?: Song.EMPTY_SONG

        // 20dp in pixels: density 3 gives 60 px of padding and 30 px for the half paddings.
        val pad = (20 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        val text = TextView(this)
        text.textSize = 17f
        text.setTextColor(0xFF212121.toInt())
        text.text = content
        root.addView(text)
        val songText = TextView(this)
        songText.setTextColor(0xFF757575.toInt())
        songText.setPadding(0, pad / 2, 0, pad)
        songText.gravity = Gravity.END
        songText.text = if (song == Song.EMPTY_SONG) "" else "— ${song.title} · ${song.artist}"
        root.addView(songText)
        val share = TextView(this)
        share.setText(R.string.share_record)
        share.gravity = Gravity.CENTER
        share.setTextColor(0xFFFFFFFF.toInt())
        share.setBackgroundResource(R.drawable.bg_button_accent)
        share.setPadding(pad, pad / 2, pad, pad / 2)
        share.setOnClickListener { share() }
        root.addView(share)
        setContentView(root)
    }

    fun shareText(): String =
        if (song == Song.EMPTY_SONG) content else "$content\n— ${song.title} · ${song.artist}"

    fun share() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText())
        try {
            startActivity(Intent.createChooser(send, getString(R.string.share_record)))
            // Set only after startActivity returned without throwing.
            setResult(Activity.RESULT_OK, Intent().putExtra("ShareSuccess", true))
            // The delay lets the chooser come up before finish; if the screen closes first,
            // onDestroy drops the message.
            handler.sendEmptyMessageDelayed(0, 500L)
        } catch (e: Exception) {
            yyzd.musicplayer.util.ToastUtils.show(this, R.string.share_failed)
        }
    }

    @HandleMessage
    fun onTimer(msg: android.os.Message) {
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
