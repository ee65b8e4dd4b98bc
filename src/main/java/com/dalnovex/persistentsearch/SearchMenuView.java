/*
 * A vertical list view for search menu items. Each constructor chains to the three-argument one,
 * so a view built from code or from XML gets the same setup.
 */
package com.dalnovex.persistentsearch;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

class SearchMenuView extends RecyclerView{

    public SearchMenuView(Context context) {
        this(context, null);
    }

    public SearchMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list always runs top to bottom and is not reversed. With the animator set to null,
        // changes to the list show at once instead of animating.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setItemAnimator(null);
    }

}
