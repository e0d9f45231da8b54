package yyzd.musicplayer;

/**
 * Holder for bool resource IDs in this package. It declares no fields.
 */
public final class R$bool {
}
