package yyzd.musicplayer;

/**
 * Holder for view resource IDs in this package. It declares no fields.
 */
public final class R$id {
}
