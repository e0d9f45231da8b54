package yyzd.musicplayer;

/**
 * Holder for drawable resource IDs in this package. It declares no fields.
 */
public final class R$drawable {
}
