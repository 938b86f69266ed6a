/*
 * Shows a list of CancelledTrainData as rows of custom_train_list_layout, each with the train's
 * number, name, source and destination. getView inflates a new row only when no recycled view is
 * passed in. The inner ViewHolder stores itself as the row's tag, so later calls skip the
 * findViewById lookups. The list is held by reference, so edits to it appear once the owner calls
 * notifyDataSetChanged. Two helpers check a hyphen-separated day-month-year string against the
 * device's current or previous calendar day.
 */
package vin.apps.mytrain.adator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.CancelledTrainData;

/**
 * Include Get Details About The Cancelled Train
 */

public class CancelledTrainAdater extends BaseAdapter {

    /**
     * Only used as the context for inflating new rows.
     */
    Activity context;
    ArrayList<CancelledTrainData> notifyList;
    View.OnClickListener itemClick;

    public void setItemClick(View.OnClickListener click) {
        this.itemClick = click;

    }

    public CancelledTrainAdater(Activity mcontext, ArrayList<CancelledTrainData> notifysList) {
        this.notifyList = notifysList;
        this.context = mcontext;

    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public CancelledTrainData getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.custom_train_list_layout, null);
            // The holder is not kept in a variable here because its constructor attaches itself as
            // the view's tag, which the next line reads back.
            new ViewHolder(convertView);
        }
        // A recycled row still carries the holder from its first inflation, so both paths reach
        // this cast with a valid tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CancelledTrainData item = getItem(position);
        holder.trainNumberLabel.setText(item.getTrainNumber());

        holder.trainNameLabel.setText(item.getTrainName());
        holder.trainSourceLabel.setText("Source: " + item.getTrainSource());
        holder.trainDestinationLabel.setText("Destination: " + item.getTrainDestination());


        return convertView;
    }

    /**
     * Expects day, month and year split by "-". Calendar.MONTH counts from zero, hence the +1.
     * Leading zeros are harmless because parseInt("07") is 7. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public boolean isToday(String dtStr) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        String[] dt = dtStr.split("-");

        return (month + 1 == Integer.parseInt(dt[1])
                && date == Integer.parseInt(dt[0])
                && year == Integer.parseInt(dt[2]));
    }

    /**
     * Parses and fails like isToday, but compares against the calendar after it steps back one
     * day.
     */
    public boolean isYesterday(String dtStr) {
        Calendar calendar = Calendar.getInstance();
        // step back one day so month and year boundaries are handled
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        String[] dt = dtStr.split("-");


        return (month + 1 == Integer.parseInt(dt[1])
                && date == Integer.parseInt(dt[0])
                && year == Integer.parseInt(dt[2]));
    }

    class ViewHolder {
        TextView trainNumberLabel;
        TextView trainNameLabel;
        TextView trainSourceLabel;
        TextView trainDestinationLabel;

        public ViewHolder(View view) {
            trainNumberLabel = (TextView) view.findViewById(R.id.train_number);
            trainNameLabel = (TextView) view.findViewById(R.id.trainName);
            trainSourceLabel = (TextView) view.findViewById(R.id.sourceLabel);
            trainDestinationLabel = (TextView) view.findViewById(R.id.destinationLabel);

            view.setTag(this);
        }
    }
}
