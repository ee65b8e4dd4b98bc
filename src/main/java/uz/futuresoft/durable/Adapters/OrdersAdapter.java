package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * Order rows: number, product and volume, state and date, on the state's colour.
 */
public class OrdersAdapter extends BaseAdapter {

    private Context mContext;
    private List<Orders> list;

    public OrdersAdapter(Context context, List<Orders> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_order, parent, false);
        }
        Orders order = list.get(i);

        ((TextView) view.findViewById(R.id.orderId)).setText("Заказ #" + order.getId());
        ((TextView) view.findViewById(R.id.product)).setText(order.getProduct() + ", " + AndroidUtilities.formatDeciminal(order.getVolume()) + " м3");
        ((TextView) view.findViewById(R.id.state)).setText(order.getState());
        ((TextView) view.findViewById(R.id.date)).setText(AndroidUtilities.getFormattedDateTime(order.getDate()));
        view.setBackgroundColor(AndroidUtilities.stateColors[(int) order.getStateCode()]);
        return view;
    }
}
