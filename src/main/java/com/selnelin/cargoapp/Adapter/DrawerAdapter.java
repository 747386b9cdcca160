/*
 * Draws each navigation row with its icon to the left of its name and highlights one chosen row.
 * getView reuses the stock one-line layout of ArrayAdapter and restyles it on every call.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnelin.cargoapp.Models.NavigationData;
import com.selnelin.cargoapp.R;

import java.util.List;

/**
 * ListView adapter for a drawer of NavigationData rows: the icon left of the name. The row passed
 * to setSelectedItem is drawn highlighted.
 */
public class DrawerAdapter extends ArrayAdapter<NavigationData> {

    /**
     * -1 matches no position, so no row is highlighted until setSelectedItem is called.
     */
    private int selectedItem = -1;

    public DrawerAdapter(Context context, List<NavigationData> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    /**
     * Marks one row as selected and redraws the list. -1 clears the selection.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        NavigationData item = getItem(position);

        textView.setText(item.name);
        // The zeros mean no drawable on the top, right and bottom sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        // The padding is in pixels, not dp, so it looks smaller on dense screens.
        textView.setCompoundDrawablePadding(16);

        // Both branches set both colours. A recycled view keeps the styling of the row it last
        // showed, so setting only the highlighted case would leave it on other rows.
        if (position == selectedItem) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        }
        return view;
    }
}
