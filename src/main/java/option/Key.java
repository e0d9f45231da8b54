package option;

/**
 * The cache-key contract of the option package: the same as Glide's {@code com.bumptech.glide.load.Key}
 * (CHARSET, updateDiskCacheKey), so options and transformations are Glide keys too.
 */
public interface Key extends com.bumptech.glide.load.Key {
}
