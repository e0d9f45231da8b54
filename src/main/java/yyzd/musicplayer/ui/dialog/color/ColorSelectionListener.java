/*
 * Declares an empty interface with no methods.
 */
package yyzd.musicplayer.ui.dialog.color;

public interface ColorSelectionListener {
}
