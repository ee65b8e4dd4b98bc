/*
 * Gives TwoLineAdapter an object's name as the upper line and its joined address as the lower one.
 * Inflating, recycling and filling the rows all stay in TwoLineAdapter.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.Objects;

/**
 * The client's objects: name above the address "region, street, home".
 */
public class ObjectsAdapter extends TwoLineAdapter<Objects> {

    public ObjectsAdapter(Context context, List<Objects> list) {
        super(context, list);
    }

    @Override
    protected String title(Objects item) {
        return item.getName();
    }

    @Override
    protected String value(Objects item) {
        // The parts are joined with a comma and a space in this order, so region R, street S and
        // home 12 give "R, S, 12".
        return item.getRegion() + ", " + item.getStreet() + ", " + item.getHome();
    }
}
