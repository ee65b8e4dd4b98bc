package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import uz.futuresoft.durable.Models.OrderTransport;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * The trucks of an order: truck number above "start time, volume м3".
 * The list is the caller's own: refill it and call notifyDataSetChanged().
 */
public class OrderTransportAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderTransport> list;

    public OrderTransportAdapter(Context context, List<OrderTransport> list) {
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

        OrderTransport item = list.get(position);
        TextView title = convertView.findViewById(R.id.title);
        TextView value = convertView.findViewById(R.id.value);
        title.setText(item.getTransport());
        value.setText(AndroidUtilities.getFormattedDateTime(item.getStart()) + ", " + item.getVolume() + " м3");

        return convertView;
    }
}
