/*
 * Static helpers that ask a list of ImageHeaderParsers in order for an image's type or
 * orientation, returning the first answer that is not UNKNOWN or -1. Between parsers the source is
 * returned to its start, so each parser reads from the beginning: streams through mark and reset,
 * wrapped when they lack mark support, ByteBuffers through a rewind, and file descriptors through
 * the rewinder. A null source or an empty parser list gives UNKNOWN or -1.
 */
package option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import bytes.ByteBufferUtils;
import pool.ArrayPool;
import pool.ByteArrayPool;

public abstract class ImageHeaderParserUtils {
  // Returned when no parser can read an orientation.
  private static final int UNKNOWN_ORIENTATION = -1;
  // Read limit kept on the mark while the parsers inspect the stream.
  private static final int MARK_POSITION = 5 * 1024 * 1024;

  /**
   * IOException is not declared here, so it is rethrown unchecked through sneakyThrow.
   */
  public static int getOrientation(ArrayList parsers, InputStream is, ArrayPool byteArrayPool) {
    try {
      if (is == null) {
        return UNKNOWN_ORIENTATION;
      }

      // The buffered wrapper gives mark and reset to streams that lack them, borrowing its buffer
      // from the pool.
      if (!is.markSupported()) {
        is = new RecyclableBufferedInputStream(is, byteArrayPool);
      }

      // Marks the start once; reset returns here after each parser. A parser that reads past this
      // limit can make reset fail with an IOException.
      is.mark(MARK_POSITION);
      for (int i = 0, size = parsers.size(); i < size; i++) {
        ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
        try {
          int orientation = parser.getOrientation(is, byteArrayPool);
          if (orientation != UNKNOWN_ORIENTATION) {
            return orientation;
          }
        } finally {
          // Runs after every parser, including on a successful return, so the caller also gets the
          // stream back at its start.
          is.reset();
        }
      }
      return UNKNOWN_ORIENTATION;
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  @NonNull
  public static ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                    @Nullable InputStream is, @NonNull ByteArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // Same mark-and-reset cycle as getOrientation, but an IOException here propagates as declared.
    is.mark(MARK_POSITION);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageType type = parser.getType(is);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }
    return ImageType.UNKNOWN;
  }


  @NonNull
  public static ImageType getType(@NonNull List<ImageHeaderParser> parsers,
      @Nullable ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }

    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageType type = parser.getType(buffer);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        // Rewinds after every parser, whether it returned, found nothing or threw.
        ByteBufferUtils.rewind(buffer);
      }
    }
    return ImageType.UNKNOWN;
  }

  @NonNull
  @RequiresApi(21)
  public static ImageType getType(@NonNull List<ImageHeaderParser> parsers,
      @NonNull ParcelFileDescriptorRewinder rewinder, @NonNull ByteArrayPool byteArrayPool)
      throws IOException {
    // Each parser gets a fresh wrapper over a new FileInputStream, opened after rewindAndGet has
    // moved the descriptor back to its start.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      RecyclableBufferedInputStream wrapper = null;
      try {
        wrapper = new RecyclableBufferedInputStream(new FileInputStream(
            rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
        ImageType type = parser.getType(wrapper);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        if (wrapper != null) {
          // Release sits in finally so the wrapper is released even when the parser returns a type
          // or throws.
          wrapper.release();
        }
        // Rewinds again so the next parser, or the caller, starts at the beginning of the file.
        rewinder.rewindAndGet();
      }
    }
    return ImageType.UNKNOWN;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /** The stream lookup for a pool typed as {@link ArrayPool}; the same pool as a ByteArrayPool. */
  @NonNull
  public static ImageType getType(@NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // Mark and reset as in the ByteArrayPool version; only the pool's declared type differs.
    is.mark(MARK_POSITION);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageType type = parser.getType(is);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }
    return ImageType.UNKNOWN;
  }

  /** The descriptor lookup for a pool typed as {@link ArrayPool}; the same pool as a ByteArrayPool. */
  @NonNull
  @RequiresApi(21)
  public static ImageType getType(@NonNull List<ImageHeaderParser> parsers,
      @NonNull ParcelFileDescriptorRewinder rewinder, @NonNull ArrayPool byteArrayPool)
      throws IOException {
    // Same per-parser wrapping and rewinding as the ByteArrayPool descriptor version.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      RecyclableBufferedInputStream wrapper = null;
      try {
        wrapper = new RecyclableBufferedInputStream(new FileInputStream(
            rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
        ImageType type = parser.getType(wrapper);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        if (wrapper != null) {
          wrapper.release();
        }
        rewinder.rewindAndGet();
      }
    }
    return ImageType.UNKNOWN;
  }
}
