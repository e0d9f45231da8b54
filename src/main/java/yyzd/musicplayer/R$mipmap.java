package yyzd.musicplayer;

/**
 * Holder for mipmap resource IDs in this package. It declares no fields.
 */
public final class R$mipmap {
}
