/*
 * A Key that turns a Resource into another for the target output size; its cache key identifies
 * the transformation.
 */
package option;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key {

  Resource transform(
       Context context,
       Resource resource,
      int outWidth,
      int outHeight);
}
