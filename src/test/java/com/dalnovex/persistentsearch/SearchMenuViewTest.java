/*
 * A Robolectric test that builds a SearchMenuView on the test application and checks how its list
 * is set up.
 */
package com.dalnovex.persistentsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchMenuViewTest {

    @Test
    public void listsVerticallyWithoutItemAnimations() {
        SearchMenuView view = new SearchMenuView(RuntimeEnvironment.getApplication());

        // The cast fails the test if the view's layout manager is not a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        assertEquals(LinearLayoutManager.VERTICAL, layoutManager.getOrientation());
        assertFalse(layoutManager.getReverseLayout());
        // A null item animator means list changes appear without animation.
        assertNull(view.getItemAnimator());
    }
}
