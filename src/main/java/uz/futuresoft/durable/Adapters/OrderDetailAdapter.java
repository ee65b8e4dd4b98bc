package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import uz.futuresoft.durable.Models.OrderDetail;
import uz.futuresoft.durable.R;

/**
 * Order rows: a "map" row shows the image at its value (a URL) under its title, any other row its
 * title above its value. The list is the caller's own: refill it and call notifyDataSetChanged().
 */
public class OrderDetailAdapter extends BaseAdapter {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_MAP = 1;

    private Context mContext;
    private List<OrderDetail> list;

    public OrderDetailAdapter(Context context, List<OrderDetail> list) {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return "map".equals(list.get(position).getType()) ? TYPE_MAP : TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetail item = list.get(position);

        if (getItemViewType(position) == TYPE_MAP) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_map, parent, false);
            }

            TextView title = convertView.findViewById(R.id.title);
            ImageView image = convertView.findViewById(R.id.image);
            title.setText(item.getTitle());
            Glide.with(mContext).load(item.getValue()).into(image);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_two_lines, parent, false);
            }

            TextView title = convertView.findViewById(R.id.title);
            TextView value = convertView.findViewById(R.id.value);
            title.setText(item.getTitle());
            value.setText(item.getValue());
        }

        return convertView;
    }
}
