/*
 * Confirmation screen shown after an order is placed. It shows the order number from the starting
 * intent. Back returns to the client home, not to the screen that opened this one.
 */
package uz.futuresoft.durable.ClientActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uz.futuresoft.durable.R;

/**
 * Shown once an order is accepted by the server; CheckOutActivity passes the new order's "id".
 */
public class DoneActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.orderId) TextView idTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        ButterKnife.bind(this);

        toolbar.setTitle("Заказ оформлен");
        setSupportActionBar(toolbar);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // If the "id" extra is missing, the text shows order #0.
        idTextView.setText("Ваш заказ #" + getIntent().getLongExtra("id", 0) + " принят");
    }

    /**
     * Returns to the client home; CLEAR_TOP closes the order screens still above it.
     */
    public void goToBack() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so this exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never returns to the order screens. It always goes through
        // goToBack to MainActivity.
        goToBack();
    }
}
