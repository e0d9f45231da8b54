/*
 * Writes an option's key bytes and value into a MessageDigest.
 */
package option;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
  void update(@NonNull byte[] keyBytes,@NonNull Object value,@NonNull MessageDigest messageDigest);
}
