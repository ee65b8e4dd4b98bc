/*
 * Gives TwoLineAdapter one row per truck of an order: the truck number above its start time and
 * volume.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.OrderTransport;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * The trucks of an order: truck number above "start time, volume м3".
 */
public class OrderTransportAdapter extends TwoLineAdapter<OrderTransport> {

    public OrderTransportAdapter(Context context, List<OrderTransport> list) {
        super(context, list);
    }

    @Override
    protected String title(OrderTransport item) {
        return item.getTransport();
    }

    @Override
    protected String value(OrderTransport item) {
        // The start time goes through AndroidUtilities.getFormattedDateTime. The volume is
        // appended in Java's default string form, unlike the formatDecimal call in OrdersAdapter.
        return AndroidUtilities.getFormattedDateTime(item.getStart()) + ", " + item.getVolume() + " м3";
    }
}
