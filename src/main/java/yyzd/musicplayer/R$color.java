package yyzd.musicplayer;

/**
 * Holder for color resource IDs in this package. It declares no fields.
 */
public final class R$color {
}
