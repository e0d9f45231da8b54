package yyzd.musicplayer;

/**
 * Holder for raw resource IDs in this package. It declares no fields.
 */
public final class R$raw {
}
