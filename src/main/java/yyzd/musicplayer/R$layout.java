package yyzd.musicplayer;

/**
 * Holder for layout resource IDs in this package. It declares no fields.
 */
public final class R$layout {
}
