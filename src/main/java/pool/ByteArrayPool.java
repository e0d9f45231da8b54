package pool;

/** The byte-array pool the image-header helpers take: the same pool as {@link ArrayPool}. */
public interface ByteArrayPool extends ArrayPool {
}
