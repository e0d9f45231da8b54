/*
 * A named option carrying a default value and an updater that writes a set value into a cache-key
 * digest. Two options count as equal when their keys are equal, whatever their defaults or
 * updaters, so the key alone identifies the option in Options' map.
 */
package option;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Option {
  public final String key;
  public final Object defaultValue;
  public final CacheKeyUpdater cacheKeyUpdater;
  public static final EmptyCacheKeyUpdater EMPTY_UPDATER = new EmptyCacheKeyUpdater();
  public volatile byte[] keyBytes;

  /**
   * Uses the no-op updater, so values of options made here never change the disk cache key.
   */
  public static Option of(Object value, String key) {
    return new Option(key, value, EMPTY_UPDATER);
  }



  public Option(String key, Object defaultValue, CacheKeyUpdater cacheKeyUpdater) {
      // Rejects both a null and an empty key, since equals and hashCode rely on it.
      if (TextUtils.isEmpty(key)) {
          throw new IllegalArgumentException("Must not be null or empty");
      }

      this.key = key;
      this.defaultValue = defaultValue;
      this.cacheKeyUpdater = cacheKeyUpdater;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option other = (Option) o;
      // Only the key is compared; options with the same key but different defaults are equal.
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
      return "Option{key='" + key + '\'' + '}';
  }

  public void update(@NonNull Object t,@NonNull MessageDigest messageDigest) {
      // Key bytes are encoded with Key.CHARSET on first use and reused; concurrent first calls may
      // each encode them, producing equal arrays.
      if (keyBytes == null) {
          keyBytes = key.getBytes(Key.CHARSET);
      }
      cacheKeyUpdater.update(keyBytes, t, messageDigest);
  }
}
