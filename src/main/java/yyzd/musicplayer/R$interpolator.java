package yyzd.musicplayer;

/**
 * Holder for interpolator resource IDs in this package. It declares no fields.
 */
public final class R$interpolator {
}
