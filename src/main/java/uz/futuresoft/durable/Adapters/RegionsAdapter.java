/*
 * Shows each region as a one-line row holding its name, built by TwoLineAdapter.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.Regions;

/**
 * Regions: the name only.
 */
public class RegionsAdapter extends TwoLineAdapter<Regions> {

    public RegionsAdapter(Context context, List<Regions> list) {
        super(context, list);
    }

    @Override
    protected String title(Regions item) {
        return item.getName();
    }

    @Override
    protected String value(Regions item) {
        // A null value makes TwoLineAdapter hide the lower line.
        return null;
    }
}
