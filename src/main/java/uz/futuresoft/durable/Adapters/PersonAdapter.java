/*
 * Gives TwoLineAdapter each contact person's name as the upper line and their position and phone
 * as the lower one.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.Persons;

/**
 * Contact persons: name above "position, phone".
 */
public class PersonAdapter extends TwoLineAdapter<Persons> {

    public PersonAdapter(Context context, List<Persons> list) {
        super(context, list);
    }

    @Override
    protected String title(Persons item) {
        return item.getName();
    }

    @Override
    protected String value(Persons item) {
        // The lower line is the position, then a comma and a space, then the phone, e.g. "X, Y".
        return item.getPosition() + ", " + item.getPhone();
    }
}
