/*
 * Base for the app's list adapters. Subclasses only turn an item into a title and an optional
 * value. This class counts the items, inflates or reuses each row view and writes both strings
 * into it.
 */
package uz.futuresoft.durable.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import uz.futuresoft.durable.R;

/**
 * The rows the app's lists share: a title above a value, or the title alone where value() is
 * null. The list is the caller's own: refill it and call notifyDataSetChanged().
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Kept by reference, not copied. Changes the owner makes to this list show after the next
     * notifyDataSetChanged.
     */
    protected List<T> list;

    public TwoLineAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    protected abstract String title(T item);

    protected abstract String value(T item);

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
        // The position doubles as the row id, so an id follows the position rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a row that has scrolled off; only a null convertView costs a new
        // inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_two_lines, parent, false);
        }

        T item = list.get(position);
        String text = value(item);
        TextView value = convertView.findViewById(R.id.value);
        ((TextView) convertView.findViewById(R.id.title)).setText(title(item));
        value.setText(text);
        // Visibility is set both ways on every bind, because a reused row may have had its value
        // hidden by an earlier item.
        value.setVisibility(text == null ? View.GONE : View.VISIBLE);

        return convertView;
    }
}
