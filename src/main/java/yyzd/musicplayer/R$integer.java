package yyzd.musicplayer;

/**
 * Holder for integer resource IDs in this package. It declares no fields.
 */
public final class R$integer {
}
