/*
 * Shows every stored Products row in a list. onCreateView inflates the layout, binds listView
 * through ButterKnife, then hands the activity and a Realm query result to ProductsAdapter.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import uz.futuresoft.durable.Adapters.ProductsAdapter;
import uz.futuresoft.durable.Models.Products;
import uz.futuresoft.durable.R;

/**
 * The products stored from get-data.
 */
public class ProductsFragment extends Fragment {

    @BindView(R.id.listView) ListView listView;

    /**
     * Realm.getDefaultInstance needs Realm set up beforehand. The instance is taken when the
     * fragment object is built, before any view exists.
     */
    private Realm realm = Realm.getDefaultInstance();

    public static ProductsFragment getInstance() {
        return new ProductsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        // Binding has to come before the adapter is set, because listView stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);

        // findAll queries all Products with no filter or sort, and the result goes to the adapter
        // as it is.
        listView.setAdapter(new ProductsAdapter(getActivity(), realm.where(Products.class).findAll()));
        return view;
    }
}
