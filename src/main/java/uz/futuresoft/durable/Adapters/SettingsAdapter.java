/*
 * Shows each settings entry as a one-line row holding its title, built by TwoLineAdapter.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.Settings;

/**
 * Settings rows: the title only.
 */
public class SettingsAdapter extends TwoLineAdapter<Settings> {

    public SettingsAdapter(Context context, List<Settings> list) {
        super(context, list);
    }

    @Override
    protected String title(Settings item) {
        return item.getTitle();
    }

    @Override
    protected String value(Settings item) {
        // Returning null makes TwoLineAdapter hide the value line for every row.
        return null;
    }
}
