package yyzd.musicplayer;

/**
 * Holder for xml resource IDs in this package. It declares no fields.
 */
public final class R$xml {
}
