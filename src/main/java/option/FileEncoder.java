/*
 * Writes data to a file under the given Options, reporting the outcome as a boolean.
 */
package option;

import java.io.File;

public interface FileEncoder {

  boolean encode(Object data, File file, Options options);
}
