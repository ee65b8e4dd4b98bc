/*
 * Shows one order read from the local Realm by its id and swaps fragments under two tabs. onCreate
 * loads the order and the user type from preferences. The tab listener then calls showTab, which
 * picks the fragment for the position and the role and hands it the same order. Between onCreate
 * and onDestroy the activity is registered on the default EventBus, so the ToolbarEvent handler
 * can update the subtitle.
 */
package uz.futuresoft.durable.DispatcherActivities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uz.futuresoft.durable.DispatcherFragments.OrderFactoriesFragment;
import uz.futuresoft.durable.DispatcherFragments.OrderInfoFragment;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.OperatorFragments.OperatorTransportsFragment;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ToolbarEvent;

/**
 * One managed order, by the "id" extra: its state as the toolbar subtitle, and tabs that swap the
 * info fragment with the factories (dispatcher) or transports (operator) fragment.
 */
public class OrderActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tabs) TabLayout tabs;

    /**
     * Default Realm, opened along with the activity and used on the main thread to read the order.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Realm object read once in onCreate and passed to every tab fragment.
     */
    private Orders order;
    /**
     * True only when the stored "type" preference is exactly "dispatcher"; any other value,
     * including the empty default, selects the operator transports tab.
     */
    private boolean isDispatcher;

    /**
     * OrderInfoFragment posts the new state after accept or finish.
     */
    @Subscribe
    public void onEvent(final ToolbarEvent event) {
        // A plain @Subscribe handler runs on the posting thread, so the subtitle change is moved
        // onto the UI thread.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setSubtitle(event.getSubtitle());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored (e.g. after rotation): the tab fragments get their order
        // only through getInstance, so showTab(0) below adds the info tab afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_dispatcher_order);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; only events posted in between reach
        // onEvent.
        EventBus.getDefault().register(this);

        // Reads the stored order whose id matches the extra, which defaults to 0 when absent.
        order = realm.where(Orders.class).equalTo("id", getIntent().getLongExtra("id", 0)).findFirst();
        isDispatcher = AndroidUtilities.getPreference("type", "").equals("dispatcher");

        toolbar.setTitle("Заказ #" + order.getId());
        toolbar.setSubtitle(order.getState());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        tabs.addTab(tabs.newTab().setText("Информация"));
        // The second tab's label follows the role, and showTab picks the matching fragment for
        // position 1.
        tabs.addTab(tabs.newTab().setText(isDispatcher ? "Заводы" : "Транспорт"));
        // Only a change of selection swaps the content; reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The first tab was already selected when it was added, before this listener existed, so
        // its fragment is shown directly.
        showTab(0);
    }

    /**
     * Position 0 is always the info tab, and any other position shows the role's second fragment.
     * Each call builds a new instance for the current order.
     */
    private void showTab(int position) {
        if (position == 0) {
            showFragment(OrderInfoFragment.getInstance(order));
        } else if (isDispatcher) {
            showFragment(OrderFactoriesFragment.getInstance(order));
        } else {
            showFragment(OperatorTransportsFragment.getInstance(order));
        }
    }

    /**
     * As OperatorActivity.showFragment: replaces the container's fragment, no back stack.
     */
    private void showFragment(final Fragment fragment) {
        // Each call replaces whatever the container holds, so switching back to a tab rebuilds its
        // fragment from getInstance instead of reusing the old one.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer delivers to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Follows the finish in super so that it sets the closing animation.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
