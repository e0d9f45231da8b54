/*
 * Decoder that says whether it can read a source under the given Options, then decodes it to a
 * Resource at the given width and height.
 */
package option;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;


public interface ResourceDecoder {
  boolean handles( Object source,  Options options) throws IOException;

  Resource decode( Object source, int width, int height,  Options options) throws IOException;
}
