/*
 * Maps Option to a set value and acts as a cache Key over them. get falls back to the option's
 * default, and the digest, equality and hash all cover only the stored entries.
 */
package option;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
  public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each stored option writes its key bytes and value through its own updater, in map index
    // order.
    for (int i = 0; i < values.size(); i++) {
      ((Option) values.keyAt(i)).update(values.valueAt(i), messageDigest);
    }
  }

  public Object get(Option option) {
      // An option present in the map returns its stored value, even a null one; only an absent
      // option falls back to its default.
      return values.containsKey(option) ? values.get(option) : option.defaultValue;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
      return "Options{values=" + values + '}';
  }
}
