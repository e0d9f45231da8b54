package yyzd.musicplayer;

/**
 * Holder for array resource IDs in this package. It declares no fields.
 */
public final class R$array {
}
