/*
 * Binds the activity's toolbar, listView and empty fields to views found under a root view, and
 * routes fab clicks to addObject through a debouncing listener. unbind clears all of them.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class ObjectsActivity_ViewBinding implements Unbinder {
    private ObjectsActivity target;

    private View fabClick;

    /**
     * Uses the window's decor view as the root, so the content view must already be set, as
     * onCreate does before binding.
     */
    @UiThread
    public ObjectsActivity_ViewBinding(ObjectsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ObjectsActivity_ViewBinding(final ObjectsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the
        // string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        fabClick = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap opens one add dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addObject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ObjectsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.listView = null;
        target.empty = null;

        // Removes the listener so the fab no longer references this binding or the activity.
        fabClick.setOnClickListener(null);
        fabClick = null;
    }
}
