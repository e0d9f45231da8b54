package yyzd.musicplayer;

/**
 * Holder for attr resource IDs in this package. It declares no fields.
 */
public final class R$attr {
}
