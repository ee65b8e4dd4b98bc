/*
 * Runs the operator's main screen: a toolbar with a navigation drawer whose items swap one
 * fragment into the container and set a matching title. onCreate binds the views, fills the drawer
 * header from stored preferences, shows the orders fragment and then checks the session token with
 * the server. If the check returns 200, it may store a new token and then download reference data
 * into Realm in one transaction; on 403 it logs out and restarts at SplashActivity with a cleared
 * task. The Retrofit service and the Realm instance are created in the constructor and shared by
 * both network callbacks.
 */
package uz.futuresoft.durable.OperatorActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.DispatcherFragments.AboutFragment;
import uz.futuresoft.durable.DispatcherFragments.ClientsFragment;
import uz.futuresoft.durable.DispatcherFragments.LocationsFragment;
import uz.futuresoft.durable.DispatcherFragments.OrdersFragment;
import uz.futuresoft.durable.DispatcherFragments.ProductsFragment;
import uz.futuresoft.durable.DispatcherFragments.ProfileFragment;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseData;
import uz.futuresoft.durable.Network.ResponseResult;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.SplashActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

public class OperatorActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.nav_view) NavigationView navigationView;

    @BindView(R.id.container) RelativeLayout container;

    private NetworkInterface networkInterface;

    private Context mContext;
    private ActionBarDrawerToggle toggle;
    private FragmentManager fragmentManager;
    private Realm realm;

    /**
     * Runs when the activity object is built, before onCreate. Realm instances are tied to their
     * thread, and Retrofit delivers enqueue callbacks on the Android main thread, so the writes in
     * getData use the same thread that opened this one.
     */
    public OperatorActivity() {
        this.networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
        this.realm = Realm.getDefaultInstance();

    }

    /**
     * Only passes through to the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

         super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        mContext = this;
        ButterKnife.bind(this);

        AndroidUtilities.sendTokenToServer();

        // Matches the nav_home title, because the orders fragment is what shows first.
        toolbar.setTitle("Заказы");
        setSupportActionBar(toolbar);

        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the first header of the navigation view, which holds the user name and role
        // fields.
        View headerView = navigationView.getHeaderView(0);

        TextView userNameView = headerView.findViewById(R.id.userName);
        TextView userRoleView = headerView.findViewById(R.id.userRole);

        // Falls back to an empty string, so the text stays blank when nothing is stored.
        userNameView.setText(AndroidUtilities.getPreference("name", ""));
        userRoleView.setText(AndroidUtilities.getPreference("role", ""));

        fragmentManager = getSupportFragmentManager();
        showFragment(OrdersFragment.getInstance());

        // Runs last, after the UI is in place; getData is reached only through this check.
        checkToken();

    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up again by the same id instead of using the bound field. An open
        // drawer takes the back press, and only a closed one lets the activity go back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id that matches no branch leaves the current fragment alone, but the drawer still
        // closes and true marks the item as selected.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            toolbar.setTitle("Заказы");
            showFragment(OrdersFragment.getInstance());
        } else if (id == R.id.nav_clients){
            toolbar.setTitle("Клиенты");
            showFragment(ClientsFragment.getInstance());
        } else if (id == R.id.nav_maps){
            toolbar.setTitle("Карта");
            showFragment(LocationsFragment.getInstance());
        } else if (id == R.id.nav_products){
            toolbar.setTitle("Продукты");
            showFragment(ProductsFragment.getInstance());
        } else if (id == R.id.nav_profile) {
            toolbar.setTitle("Профиль");
            showFragment(ProfileFragment.getInstance());
        } else if (id == R.id.nav_about){
            toolbar.setTitle("О программе");
            showFragment(AboutFragment.getInstance());
        }

        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * replace drops whatever fragment is in the container. The transaction is posted through
     * runOnUIThread and applied asynchronously once committed.
     */
    private void showFragment(final Fragment fragment){
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void getData(){

        // Returns quietly when offline, with no message and no retry.
        if(!ConnectivityReceiver.isConnected()) return;

        networkInterface.getData(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // Non-2xx replies are dropped without any message.
                if(response.isSuccessful()){

                    ResponseData data = response.body();

                    // All five collections are written in a single transaction, so they commit
                    // together; any null list is skipped. insertOrUpdate replaces objects whose
                    // primary key already exists and inserts the rest.
                    realm.beginTransaction();

                    if(data.getProducts() != null){

                        realm.insertOrUpdate(data.getProducts());

                    }

                    if(data.getCategories() != null){

                        realm.insertOrUpdate(data.getCategories());

                    }

                    if(data.getFactories() != null){

                        realm.insertOrUpdate(data.getFactories());

                    }

                    if(data.getRegions() != null){

                        realm.insertOrUpdate(data.getRegions());

                    }

                    if(data.getTransports() != null){

                        realm.insertOrUpdate(data.getTransports());

                    }

                    realm.commitTransaction();

                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // Only transport failures reach this point and show the error text.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void checkToken() {

        if(!ConnectivityReceiver.isConnected()) return;

        networkInterface.checkToken(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseResult>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                if(response.isSuccessful()){

                    final ResponseResult result = response.body();

                    // Codes other than 200 and 403 do nothing.
                    if(result.getCode() == 200){

                        // The new token is saved before getData runs, so getData reads it from
                        // preferences and does not send the old one.
                        if(result.isHasNewToken()){
                            AndroidUtilities.setPreference("accessToken", result.getToken());
                        }

                        getData();

                    } else if(result.getCode() == 403){

                        Thread.interrupted();

                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {

                                AndroidUtilities.logOut();

                            }
                        });

                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot
                        // return to this screen after logout; finish also closes this activity.
                        Intent intent = new Intent(mContext, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) { }
        });

    }

}
