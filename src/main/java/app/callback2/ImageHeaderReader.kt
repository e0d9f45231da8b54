/*
 * getUInt8 and getUInt16 widen to Short and Int so that unsigned values fit, while read and skip
 * return the counts actually done.
 */
package app.callback2

/**
 * Reads the bytes of an image header (the shape of the Reader that Glide's DefaultImageHeaderParser
 * keeps to itself). Each read throws EndOfFileException at the end
 * of the data.
 */
interface ImageHeaderReader {
    fun getUInt8(): Short

    fun getUInt16(): Int

    fun read(buffer: ByteArray, byteCount: Int): Int

    fun skip(total: Long): Long
}
