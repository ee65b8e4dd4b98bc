/*
 * Gives TwoLineAdapter one row per factory of an order: the factory name above its delivery date
 * and volume.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.OrderFactory;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * The factories of an order: factory name above "delivery date, volume м3".
 */
public class OrderFactoryAdapter extends TwoLineAdapter<OrderFactory> {

    public OrderFactoryAdapter(Context context, List<OrderFactory> list) {
        super(context, list);
    }

    @Override
    protected String title(OrderFactory item) {
        return item.getFactory();
    }

    @Override
    protected String value(OrderFactory item) {
        // The date goes through AndroidUtilities.getFormattedDateTime. The volume is appended in
        // Java's default string form, not through formatDecimal as OrdersAdapter does.
        return AndroidUtilities.getFormattedDateTime(item.getDeliveryDate()) + ", " + item.getVolume() + " м3";
    }
}
