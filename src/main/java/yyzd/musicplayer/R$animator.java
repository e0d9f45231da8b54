package yyzd.musicplayer;

/**
 * Holder for animator resource IDs in this package. It declares no fields.
 */
public final class R$animator {
}
