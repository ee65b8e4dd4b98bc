/*
 * Builds each order row from TwoLineAdapter's two text lines, then paints the whole row with a
 * colour picked by the order's state code.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * Order rows: number and state above product, volume and date, on the state's colour.
 */
public class OrdersAdapter extends TwoLineAdapter<Orders> {

    public OrdersAdapter(Context context, List<Orders> list) {
        super(context, list);
    }

    @Override
    protected String title(Orders item) {
        // For id 15 the title reads "Заказ #15 — " followed by the state text.
        return "Заказ #" + item.getId() + " — " + item.getState();
    }

    @Override
    protected String value(Orders item) {
        // The volume is formatted by AndroidUtilities.formatDecimal before " м3" is added, and the
        // date by getFormattedDateTime.
        return item.getProduct() + ", " + AndroidUtilities.formatDecimal(item.getVolume()) + " м3, "
                + AndroidUtilities.getFormattedDateTime(item.getDate());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The colour is set on every bind, so a recycled row never keeps the previous order's
        // colour. The state code is cast to int and used as the index, so code 2 takes
        // stateColors[2].
        view.setBackgroundColor(AndroidUtilities.stateColors[(int) list.get(position).getStateCode()]);
        return view;
    }
}
