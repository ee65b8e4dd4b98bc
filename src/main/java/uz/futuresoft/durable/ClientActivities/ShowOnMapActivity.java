/*
 * Lets the user pick a point by moving the map. The map fragment loads asynchronously, and
 * onMapReady stores the map and centres it on fixed coordinates. selected() then reads the
 * camera's centre, posts it on the default EventBus as a LocationEvent and closes the screen.
 * selected() reads mMap, so the map must be ready before it is called.
 */
package uz.futuresoft.durable.ClientActivities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.LocationEvent;

/**
 * The user moves the map under a fixed centre pin; selected() posts the centre as a LocationEvent
 * for the screen that opened this one.
 */
public class ShowOnMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.mapScreen) RelativeLayout mapScreen;

    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_on_map);
        ButterKnife.bind(this);

        toolbar.setTitle("Укажите на карте");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Jumps without animation to the fixed start point at zoom 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.311380, 69.279582), 15));
    }

    public void selected() {
        // The camera target is the map point at the centre of the screen.
        LatLng target = mMap.getCameraPosition().target;
        EventBus.getDefault().post(new LocationEvent(target.latitude, target.longitude));
        // Closes through onBackPressed so the same exit animation is used.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), which finishes the activity, so that these two
        // animations replace the default closing transition.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen like back; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
