/*
 * Serves two unrelated lists from one adapter, chosen by kind: kind 0 casts source to
 * ColorChooserDialog and shows colour swatches, any other kind casts source to
 * AppDetailInfoActivity and shows its list f as title and subtitle rows. For swatches, getCount,
 * getItem and getView each make the same hasSubColors choice, so they all read either the shades
 * row at the dialog's top index or the top colour array. Both branches reuse convertView, so each
 * bind must reset every property it sets.
 */
package yyzd.musicplayer.ui.dialog.color;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;

import viewholder.ItemHolder;
import yyzd.musicplayer.R;

public final class ChoiceListAdapter extends BaseAdapter {
    // kind 0: colour swatches of a ColorChooserDialog; otherwise: rows of an AppDetailInfoActivity
    public final int kind;
    public final Object source;

    public ChoiceListAdapter(int kind, Object source) {
        super();
        this.kind = kind;
        this.source = source;
    }
    @Override
    public int getCount() {
        switch (kind) {
            case 0:
                ColorChooserDialog dialog = (ColorChooserDialog) source;
                // With sub colours the count is the length of the shades row at the current top
                // index; for example, top index 2 with 14 shades gives 14.
                return dialog.hasSubColors() ? dialog.subColors[dialog.getTopIndex()].length : dialog.topColors.length;
        }

        return ((AppDetailInfoActivity)source).f.size();
    }

    @Override
    public Object getItem(int position) {
        switch (kind) {
            case 0:
                ColorChooserDialog dialog = (ColorChooserDialog) source;
                return dialog.hasSubColors() ?
                        dialog.subColors[dialog.getTopIndex()][position] : dialog.topColors[position];
        }

        return ((AppDetailInfoActivity)source).f.get(position);
    }

    @Override
    public long getItemId(int position) {
        switch (kind) {
            case 0:
                // Both kinds use the position itself as the item id.
                return position;
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                final ColorChooserDialog dialog = (ColorChooserDialog) source;
                ColorSwatchView swatch;

                // Only a new swatch gets its square swatchSize layout params; a recycled swatch
                // keeps the ones it already has.
                if (convertView == null) {
                    convertView = swatch = new ColorSwatchView(dialog.getContext());
                    convertView.setLayoutParams(new AbsListView.LayoutParams(dialog.swatchSize, dialog.swatchSize));
                } else {
                    swatch = (ColorSwatchView) convertView;
                }

                final int color = dialog.hasSubColors() ?
                        dialog.subColors[dialog.getTopIndex()][position] : dialog.topColors[position];
                swatch.setBackgroundColor(color);

                // The highlight compares against the sub index when shades are shown and against
                // the top index otherwise, so the same position can be selected in one mode and
                // not in the other.
                if (dialog.hasSubColors()) {
                    swatch.setSelected(dialog.getSubIndex() == position);
                } else {
                    swatch.setSelected(dialog.getTopIndex() == position);
                }
                // The tag holds position and colour as decimal ints; position 3 with colour
                // 0xFFFF0000 gives "3:-65536".
                swatch.setTag(String.format("%d:%d", position, color));
                swatch.setOnClickListener(dialog);
                swatch.setOnLongClickListener(dialog);

                return convertView;
        }

        ItemHolder holder;

        AppDetailInfoActivity activity = (AppDetailInfoActivity)this.source;
        if (convertView == null) {
            // The ItemHolder is stored in the row's tag so that recycled rows skip the
            // findViewById lookups.
            convertView = View.inflate(activity, R.layout.listitem_permissionsituation, null);
            holder = new ItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.divider=convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Each element of f must be a Pair whose first and second are CharSequences, or these
        // casts throw.
        holder.title.setText((CharSequence) ((Pair) activity.f.get(position)).first);
        holder.subtitle.setText((CharSequence) ((Pair) activity.f.get(position)).second);
        // Only the last row hides its divider; the else branch restores it because a recycled row
        // may have been the last one before.
        if (position==getCount()-1){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
