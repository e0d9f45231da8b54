package yyzd.musicplayer;

/**
 * Holder for menu resource IDs in this package. It declares no fields.
 */
public final class R$menu {
}
