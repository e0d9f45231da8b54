/*
 * Pairs two lyric lines with a fetch status for display. LyricLine does not override equals, so
 * two wrappers are equal only when they hold the same line objects and equal statuses. The
 * companion provides header and footer rows built from the placeholder lines.
 */
package app.lyric2

import yyzd.musicplayer.lyric.LyricFetcher

public class LyricRowWrapper @JvmOverloads constructor(
    var lineOne: LyricLine = LyricLine.EMPTY,
    var lineTwo: LyricLine = LyricLine.EMPTY
) {

    var status: LyricFetcher.Status = LyricFetcher.Status.NO

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LyricRowWrapper) return false
        var row: LyricRowWrapper = o
        if (lineOne != row.lineOne) return false
        if (lineTwo != row.lineTwo) return false
        return status == row.status
    }

    /**
     * Combines the same three parts as equals, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var out = lineOne.hashCode()
        out = 31 * out + lineTwo.hashCode()
        out = 31 * out + status.hashCode()
        return out
    }

    override fun toString(): String {
        // The status is left out of the string.
        return "LyricRowWrapper{" +
                "LineOne=" + lineOne +
                ", LineTwo=" + lineTwo +
                '}'
    }

    companion object
    {
        @JvmField
        val DEFAULT_HEADER: LyricRowWrapper =
            LyricRowWrapper(LyricLine.headerLine, LyricLine.EMPTY)
        @JvmField
        val DEFAULT_FOOTER: LyricRowWrapper =
            LyricRowWrapper(LyricLine.footerLine, LyricLine.EMPTY)
    }


}
