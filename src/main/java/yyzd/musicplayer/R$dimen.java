package yyzd.musicplayer;

/**
 * Holder for dimen resource IDs in this package. It declares no fields.
 */
public final class R$dimen {
}
