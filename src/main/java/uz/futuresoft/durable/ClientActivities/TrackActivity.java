/*
 * Tracks the user's transports on a map and refreshes their positions every five seconds. onCreate
 * fetches the list once and requests the map. A successful response stores the transports and
 * calls setMark, which places or moves one marker per GPS id; the first such response also starts
 * the polling timer. Each timer tick runs getTransports again on the UI thread, so later responses
 * feed the same path. setMark does nothing until onMapReady has stored the map, so results that
 * arrive earlier appear only on the next successful poll, and onDestroy stops the timer.
 */
package uz.futuresoft.durable.ClientActivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Models.Transport;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseTransports;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

public class TrackActivity extends AppCompatActivity implements OnMapReadyCallback {

    private Context mContext;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    private BitmapDescriptor markerIcon;
    /**
     * Keyed by the transport's GPS id so a later response moves the existing marker instead of
     * adding a second one.
     */
    private HashMap<String, Marker> markers = new HashMap<>();

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Replaced wholesale on each successful non-empty response and read by setMark.
     */
    private List<Transport> list = new ArrayList<>();

    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
    /**
     * hasTransports becomes true after the first non-empty response; isLoopRun keeps runLoop from
     * creating more than one timer.
     */
    private boolean hasTransports    = false;
    private boolean isLoopRun        = false;
    /**
     * Stays null until runLoop first runs, which happens only after a non-empty response.
     */
    private Timer timer5sec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        ButterKnife.bind(this);

        mContext = this;

        toolbar.setTitle("Отслеживать");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // Called before the map is requested; if the answer arrives first, setMark returns early
        // because mMap is still null.
        getTransports();

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Built once here and shared by every marker that setMark adds.
        markerIcon = getIcon(mContext, R.drawable.ic_truck);

    }


    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap and wraps that bitmap, so
     * a drawable that is not a plain bitmap, such as a vector, can serve as a marker icon; a 48 by
     * 48 drawable gives a 48 by 48 pixel bitmap.
     */
    private BitmapDescriptor getIcon(Context context, int drawableId) {
        Drawable background = ContextCompat.getDrawable(context, drawableId);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Bitmap vectorBitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(vectorBitmap);
        background.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(vectorBitmap);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a non-empty list ever arrived; cancelling it stops ticks that
        // would otherwise keep issuing requests after the screen is gone.
        if (timer5sec != null) {
            timer5sec.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getTransports() {
        // When offline it shows a toast and skips the request; during polling, this repeats on
        // every tick while the connection is down.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // The device id and the stored access token, or null if none is saved, identify the
        // caller.
        networkInterface.getTransports(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseTransports>() {
            @Override
            public void onResponse(Call<ResponseTransports> call, Response<ResponseTransports> response) {
                if (response.isSuccessful()) {
                    ResponseTransports res = response.body();

                    // State changes only when the body code is 200 and holds at least one
                    // transport; an empty list or another code leaves the previous list and
                    // markers in place.
                    if (res.getCode() == 200 && res.getTransports().size() > 0) {
                        list.clear();
                        list.addAll(res.getTransports());

                        hasTransports = true;
                        setMark();
                        // This flag check avoids a second timer, and runLoop checks the flag again
                        // itself.
                        if (!isLoopRun) {
                            runLoop();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseTransports> call, Throwable t) {
                // Network or parsing failures only show the error text; a poll that is already
                // running keeps going.
                Toasty.error(mContext, t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Starts one repeating poll: the Timer's own thread posts each request to the UI thread, where
     * the offline toast can be shown. The first run fires immediately, right after the initial
     * request, and then every 5000 ms after the previous run.
     */
    private void runLoop() {
        // Guards against a second start and against polling before any transport has been seen.
        if (isLoopRun || !hasTransports) {
            return;
        }

        isLoopRun = true;

        timer5sec = new Timer();
        TimerTask tt5sec = new TimerTask() {
            @Override
            public void run() {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        getTransports();
                    }
                });
            }
        };
        // Periods are measured from the actual previous run, so a late tick pushes later ones back
        // rather than being made up.
        timer5sec.schedule(tt5sec, 0, 5000);
    }
    private void setMark() {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // the map may not be ready yet; the polling loop will retry
                if (mMap == null) {
                    return;
                }

                LatLng place = null;

                // Each transport either moves its existing marker or gets a new one; place ends up
                // holding the last transport's position.
                for (int i = 0; i < list.size(); i++) {

                    Transport transport = list.get(i);

                    final double lat = transport.getLatitude();
                    final double lng = transport.getLongitude();
                    LatLng location = new LatLng(lat, lng);
                    place = location;

                    if (markers.containsKey(transport.getGpsId())) {
                        markers.get(transport.getGpsId()).setPosition(location);
                    } else {

                        Marker marker = mMap.addMarker(
                                new MarkerOptions()
                                        .position(location)
                                        .title(transport.getNumber())
                                        .snippet(transport.getPhone())
                                        .icon(markerIcon)
                        );

                        markers.put(transport.getGpsId(), marker);

                    }

                }

                // The camera follows a transport only when there is exactly one, since place then
                // holds that single position.
                if (list.size() == 1 && list != null) {
                    final LatLng finalLocation = place;
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The current zoom is kept unless it is below 11: at zoom 8 the camera
                            // moves in to 11, and at zoom 15 it stays at 15.
                            float zoom = mMap.getCameraPosition().zoom;

                            if (zoom < 11) {
                                zoom = 11;
                            }

                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(finalLocation, zoom));
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Once this is set, later setMark calls draw markers instead of returning early.
        mMap = googleMap;

        UiSettings settings = mMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setScrollGesturesEnabled(true);
        settings.setZoomGesturesEnabled(true);
        settings.setTiltGesturesEnabled(true);
        settings.setRotateGesturesEnabled(true);

        // Initial camera target at zoom 11, shown before any transport marker arrives.
        final LatLng tashkent = new LatLng(41.311380, 69.279582);

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tashkent, 11));
            }
        });


    }

}
