/*
 * Two callbacks per list item, one for a plain tap and one for a long press.
 */
package listener;

import android.view.View;

/**
 * Taps on a list item, by the item's view and adapter position.
 */
public interface DataListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
