package yyzd.musicplayer;

/**
 * Holder for plurals resource IDs in this package. It declares no fields.
 */
public final class R$plurals {
}
