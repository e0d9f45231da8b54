package yyzd.musicplayer;

/**
 * Holder for anim resource IDs in this package. It declares no fields.
 */
public final class R$anim {
}
