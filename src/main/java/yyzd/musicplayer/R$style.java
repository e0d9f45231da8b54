package yyzd.musicplayer;

/**
 * Holder for style resource IDs in this package. It declares no fields.
 */
public final class R$style {
}
