/*
 * Gives TwoLineAdapter each product's name as the upper line and its unit as the lower one.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;

import java.util.List;

import uz.futuresoft.durable.Models.Products;

/**
 * Products: name above unit.
 */
public class ProductsAdapter extends TwoLineAdapter<Products> {

    public ProductsAdapter(Context context, List<Products> list) {
        super(context, list);
    }

    @Override
    protected String title(Products item) {
        return item.getName();
    }

    @Override
    protected String value(Products item) {
        return item.getUnit();
    }
}
