/*
 * Maps each Detail to a TwoLineAdapter row: the title is the upper line and the value the lower
 * one. TwoLineAdapter hides the lower line whenever the value is null.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.Detail;

/**
 * Rows of an order's details: title above value.
 */
public class DetailAdapter extends TwoLineAdapter<Detail> {

    public DetailAdapter(Context context, List<Detail> list) {
        super(context, list);
    }

    @Override
    protected String title(Detail item) {
        return item.getTitle();
    }

    @Override
    protected String value(Detail item) {
        return item.getValue();
    }
}
