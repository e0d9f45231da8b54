package yyzd.musicplayer;

/**
 * Holder for string resource IDs in this package. It declares no fields.
 */
public final class R$string {
}
