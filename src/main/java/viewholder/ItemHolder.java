/*
 * Mutable public fields with no logic, null until the adapter assigns them.
 */
package viewholder;

import android.view.View;
import android.widget.TextView;

/** The views of one title/subtitle row of a ListView adapter, kept in the row's tag. */
public final class ItemHolder {
    public TextView title;
    public TextView subtitle;
    public View divider;
}
