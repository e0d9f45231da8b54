package app.callback2

import java.io.IOException

/**
 * Thrown by an ImageHeaderReader that runs out of data (Glide keeps its own one of these
 * package-private).
 */
class EndOfFileException : IOException("Unexpectedly reached end of a file")
