/*
 * Reads an image's type and orientation from its header, from a stream or a ByteBuffer.
 * ImageHeaderParserUtils treats UNKNOWN or -1 as "this parser could not tell" and moves on to the
 * next parser.
 */
package option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.ArrayPool;

public interface ImageHeaderParser {
  @NonNull
  ImageType getType(@NonNull InputStream is) throws IOException;

  @NonNull
  ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException;

  int getOrientation(InputStream is, ArrayPool byteArrayPool);

  int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool);
}
