/*
 * Adds a second kind of row for map entries to the shared two-line rows. getItemViewType picks the
 * kind from each item's type. getView builds map rows itself and hands every other row to
 * TwoLineAdapter. With two kinds declared, ListView offers getView only a recycled row of the same
 * kind, so a map row is never refilled as text or the reverse.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import uz.futuresoft.durable.Models.OrderDetail;
import uz.futuresoft.durable.R;

/**
 * Order rows: a "map" row shows the image at its value (a URL) under its title, any other row its
 * title above its value.
 */
public class OrderDetailAdapter extends TwoLineAdapter<OrderDetail> {

    public OrderDetailAdapter(Context context, List<OrderDetail> list) {
        super(context, list);
    }

    @Override
    protected String title(OrderDetail item) {
        return item.getTitle();
    }

    @Override
    protected String value(OrderDetail item) {
        return item.getValue();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are 0 and 1
        // here.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The literal comes first, so an item with a null type counts as a plain row (0).
        return "map".equals(list.get(position).getType()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Plain rows reuse the two-line layout and filling of the base class.
        if (getItemViewType(position) == 0) return super.getView(position, convertView, parent);

        if (convertView == null) {
            // Reached only for map rows, so any recycled convertView here was itself inflated from
            // list_item_map.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_map, parent, false);
        }
        OrderDetail item = list.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        // Glide fetches the image from the value string asynchronously and puts it into the row's
        // ImageView.
        Glide.with(mContext).load(item.getValue()).into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
