// Glide's ByteBufferUtil by the name the GIF encoder imports.
package buffer

typealias ByteBufferUtil = com.bumptech.glide.util.ByteBufferUtil
