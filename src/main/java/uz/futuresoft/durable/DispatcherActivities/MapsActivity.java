/*
 * Shows one place on a map. onCreate sets the toolbar title from the "title" extra and asks the
 * map fragment for its map. onMapReady builds the position from the "latitude" and "longitude"
 * extras, drops a marker titled the same way and centres on it at zoom 15. The intent is expected
 * to carry all three extras.
 */
package uz.futuresoft.durable.DispatcherActivities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import uz.futuresoft.durable.R;

/**
 * An order's location: one marker at the extras' latitude and longitude, titled with "title".
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A missing extra reads as 0, so with both coordinates absent the marker lands at latitude
        // 0, longitude 0.
        LatLng place = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        googleMap.addMarker(new MarkerOptions().position(place).title(getIntent().getStringExtra("title")));
        // The camera moves only after the marker is added, and jumps there without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which finishes the activity, to swap in the custom exit animation.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back and is reported as handled.
        onBackPressed();
        return true;
    }
}
