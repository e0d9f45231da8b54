/*
 * Both callbacks get the row's view and its position; DataListener's contract is inherited too.
 */
package app.recycler;

import android.view.View;

/** Item click and long click of a list row. */
public interface OnItemClickListener extends listener.DataListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
