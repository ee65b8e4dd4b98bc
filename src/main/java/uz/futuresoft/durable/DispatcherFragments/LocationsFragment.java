/*
 * Shows truck positions on a map. onCreateView asks the nested map fragment for its map.
 * onMapReady stores the map, centres it on fixed coordinates at zoom 11 and only then requests the
 * locations, so the callback has a map to add markers to. Each transport in a successful response
 * becomes a marker with its number as the title and its phone as the snippet.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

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

/**
 * Every truck from get-locations as a marker titled with its number.
 */
public class LocationsFragment extends Fragment implements OnMapReadyCallback {

    private Context mContext;
    /**
     * Set in onMapReady, before getLocations is first called.
     */
    private GoogleMap mMap;
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

    public static LocationsFragment getInstance() {
        return new LocationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        mContext = getActivity();
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Zoom 11 is wider than the zoom 15 used by the single-place map screens, so more trucks
        // fit in view.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.311380, 69.279582), 11));
        // Requested here rather than in onCreateView, so mMap is set before any marker is added.
        getLocations();
    }

    private void getLocations() {
        // Offline, no request is made and the map shows no markers.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        networkInterface.getLocations(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseTransports>() {
            @Override
            public void onResponse(Call<ResponseTransports> call, Response<ResponseTransports> response) {
                // Both the HTTP status and the body's own code must succeed; any other response is
                // dropped without a message.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Adds one marker per transport; the phone in the snippet appears when the
                    // marker is tapped.
                    for (Transport transport : response.body().getTransports()) {
                        mMap.addMarker(new MarkerOptions()
                                .position(new LatLng(transport.getLatitude(), transport.getLongitude()))
                                .title(transport.getNumber())
                                .snippet(transport.getPhone()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseTransports> call, Throwable t) {
                // Shows the exception's message for network or conversion failures.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
