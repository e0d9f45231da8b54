/*
 * CacheKeyUpdater that does nothing, so options using it leave the disk cache key unchanged.
 */
package option;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptyCacheKeyUpdater implements CacheKeyUpdater {
  @Override
  public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
  }
}
