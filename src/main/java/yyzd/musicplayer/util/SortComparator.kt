/*
 * Parses the order string once at construction into a leading word (the column) and a descending
 * flag, and compare applies both to every pair.
 */
package yyzd.musicplayer.util

import java.text.Collator
import java.util.Locale
import yyzd.musicplayer.db.room.model.PlayList

/**
 * Orders rows in memory by a SQL-style order string ("name", "date DESC", ...). Kind 1 compares
 * playlists: names with the locale's collator, anything else by date.
 */
class SortComparator(val order: String?, val kind: Int) : Comparator<Any?> {
    /**
     * "name DESC" gives column "name" and descending true. A null or empty order gives column ""
     * and ascending order.
     */
    private val descending = order.orEmpty().trim().endsWith("DESC", ignoreCase = true)
    private val column = order.orEmpty().trim().split(" ").first()
    private val collator = Collator.getInstance(Locale.getDefault())

    override fun compare(a: Any?, b: Any?): Int {
        val result = when (kind) {
            1 -> {
                // For kind 1, both arguments must be PlayList. Any other value, null included,
                // makes the cast throw.
                val p1 = a as PlayList
                val p2 = b as PlayList
                // Any column other than "name", such as "date", compares the playlists' dates.
                if (column == "name") collator.compare(p1.name, p2.name) else p1.date.compareTo(p2.date)
            }
            else -> collator.compare(a.toString(), b.toString())
        }
        // The sign is flipped after comparing, so both kinds share the same descending rule.
        return if (descending) -result else result
    }
}
