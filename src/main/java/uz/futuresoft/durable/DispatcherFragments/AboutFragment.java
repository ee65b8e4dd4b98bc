/*
 * Inflates the about layout and reads this app's version name and version code from the package
 * manager. It shows each in a text view after a fixed label, and falls back to preset values if
 * the lookup fails.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uz.futuresoft.durable.R;

/**
 * The installed app's version name and build number, as AboutActivity shows them.
 */
public class AboutFragment extends Fragment {

    @BindView(R.id.version) TextView versionTextView;
    @BindView(R.id.code) TextView codeTextView;

    public static AboutFragment getInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        // Shown instead when the package lookup throws.
        String version = "1.0";
        int code = 1;
        try {
            // Flags 0 asks only for the basic package record. If the app's own name is not found,
            // the catch keeps the defaults above.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTextView.setText("Версия: " + version);
        codeTextView.setText("Номер сборки: " + code);
        return view;
    }
}
