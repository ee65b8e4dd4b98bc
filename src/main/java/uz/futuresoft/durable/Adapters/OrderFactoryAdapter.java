package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import uz.futuresoft.durable.Models.OrderFactory;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * The factories of an order: factory name above "delivery date, volume м3".
 * The list is the caller's own: refill it and call notifyDataSetChanged().
 */
public class OrderFactoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderFactory> list;

    public OrderFactoryAdapter(Context context, List<OrderFactory> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_two_lines, parent, false);
        }

        OrderFactory item = list.get(position);
        TextView title = convertView.findViewById(R.id.title);
        TextView value = convertView.findViewById(R.id.value);
        title.setText(item.getFactory());
        value.setText(AndroidUtilities.getFormattedDateTime(item.getDeliveryDate()) + ", " + item.getVolume() + " м3");

        return convertView;
    }
}
