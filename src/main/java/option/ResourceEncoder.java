/*
 * FileEncoder that also reports the EncodeStrategy it uses for the given Options.
 */
package option;

import com.bumptech.glide.load.EncodeStrategy;

public interface ResourceEncoder extends FileEncoder {
  EncodeStrategy getEncodeStrategy(Options options);
}
