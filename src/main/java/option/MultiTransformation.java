/*
 * Applies several transformations in sequence, feeding each result into the next and recycling
 * intermediate results once they are no longer needed. Its cache key is every member's key written
 * in list order, and equality compares the lists, so the same transformations in another order
 * count as different.
 */
package option;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation implements Transformation {

  public final List<Transformation> transformations;

  public MultiTransformation(Transformation... transformations) {
      // An empty chain is rejected, so transform always calls at least one member.
      if (transformations.length == 0) {
          throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
      }

      // Keeps the argument order, which is the order transform applies them and the order the
      // cache key is built in.
      this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
    Resource previous = resource;
    for (Transformation transformation : transformations) {
      Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
      // Recycles the previous intermediate only if it is not the caller's input and was not
      // returned unchanged; e.g. A gives r1 and B gives r2, so r1 is recycled, but if B returns r1
      // itself nothing is.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (Transformation transformation : transformations) {
      // Each member writes its own key in turn, so the digest depends on both the members and
      // their order.
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation other = (MultiTransformation) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
