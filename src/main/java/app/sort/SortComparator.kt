/*
 * Orders two values in ascending natural order, by one of four rules picked by kind: UUIDs,
 * Doubles, palette swatches by population, or file paths by name.
 */
package app.sort

import androidx.palette.graphics.Palette
import java.io.File
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        return when (kind) {
            0 -> (left as Uuid).compareTo(right as Uuid)
            1 -> (left as Double).compareTo(right as Double)
            // Swatches with fewer pixels sort first.
            2 -> {
                (left as Palette.Swatch).population.compareTo((right as Palette.Swatch).population)
            }

            // Compares file paths by their file names only
            else -> File(left as String).name.compareTo(File(right as String).name)
        }
    }
}
