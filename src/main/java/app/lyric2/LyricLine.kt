/*
 * Models one lyric line: a tag, a sort index, the text and an optional translation, plus display
 * fields for timestamp, font size, colour and alignment. Lines sort by index through compareTo.
 * The main constructor splits its content at a tab into text and translation. The companion holds
 * an empty line and two placeholder lines, whose text comes from string resources through
 * AppContext.
 */
package app.lyric2

import android.text.TextUtils
import app.core.AppContext
import yyzd.musicplayer.R

public class LyricLine : Comparable<LyricLine> {

    var tag: String? = ""

    var index: Int = 0

    var text: String = ""
    var translation: String = ""

    var timestampMs: Long = 0

    var fontSize: Int = 0

    var textColor: Int = 0

    var alignment: Int = 0

    constructor() {}

    /**
     * Copies tag, index, timestamp, text and translation; fontSize, textColor and alignment stay
     * 0.
     */
    constructor(line: LyricLine) {
        this.tag = line.tag
        this.index = line.index
        this.timestampMs = line.timestampMs
        this.text = line.text
        this.translation = line.translation
    }

    /**
     * 歌词行
     * @param tag      标签，可以是时间戳，也可以是乱序的tag
     * @param sequence 排序字段
     * @param content  该行歌词，可能包含翻译，使用制表符`\t`分隔
     */
    constructor(tag: String?, sequence: Int, content: String) {
        this.tag = tag
        this.index = sequence
        if (TextUtils.isEmpty(content)) {
            this.text = ""
            this.translation = ""
        } else {
            val lines =
                content.split("\t".toRegex()).toTypedArray()
            this.text = lines[0]
            if (lines.size > 1) {
                this.translation = lines[1]
            }
        }
    }

    override fun compareTo(other: LyricLine): Int {
        // A lower index sorts first; equal indexes compare as 0.
        return this.index - other.index
    }

    override fun toString(): String {
        return "[$tag] $text"
    }

    companion object {
        @JvmField
        val EMPTY: LyricLine = LyricLine("", 0, "")
        @JvmField
        val headerLine: LyricLine = LyricLine("", 0, AppContext.instance.context.getString(R.string.lyric_no_lyric))
        @JvmField
        val footerLine: LyricLine = LyricLine("", 0, AppContext.instance.context.getString(R.string.lyric_searching))
    }
}
