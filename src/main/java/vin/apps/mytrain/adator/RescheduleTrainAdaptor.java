/*
 * Shows rescheduled trains in the same custom_train_list_layout used for cancelled trains, reading
 * from a CancelledTrainData list held by reference. It adds a label joining the scheduled date and
 * departure time. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package vin.apps.mytrain.adator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.CancelledTrainData;

/**
 * Inclue details About The Reschedule Trian
 *
 */

public class RescheduleTrainAdaptor extends BaseAdapter {

    Activity context;
    ArrayList<CancelledTrainData> notifyList;
    View.OnClickListener itemClick;

    public void setItemClick(View.OnClickListener click) {
        this.itemClick = click;

    }

    public RescheduleTrainAdaptor(Activity mcontext, ArrayList<CancelledTrainData> notifysList) {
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
        // The id is the position, so it does not stay with an item if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.custom_train_list_layout, null);
            // The constructor sets itself as the view's tag, so the result needs no variable.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CancelledTrainData item = getItem(position);
        holder.trainNumberLabel.setText(item.getTrainNumber());

        holder.trainNameLabel.setText(item.getTrainName());

        // Concatenating with "" turns whatever the getter returns into a String; a null value
        // prints as the text "null".
        holder.trainSourceLabel.setText("" + item.getTrainSource());
        holder.trainDestinationLabel.setText("" + item.getTrainDestination());
        // "\n\n" leaves one empty line between the date part and the departure part of the label.
        holder.dateLabel.setText("Sch Date: " + item.getTrainDate() + "\n\nSch. Dep: " + item.getTrainStartTime());


        return convertView;
    }


    class ViewHolder {
        TextView trainNumberLabel;
        TextView trainNameLabel;
        TextView trainSourceLabel;
        TextView trainDestinationLabel;
        TextView dateLabel, timeLable;

        /**
         * Besides the shared labels, this holder also finds rdate, which only this adapter fills
         * in.
         */
        public ViewHolder(View view) {
            trainNumberLabel = (TextView) view.findViewById(R.id.train_number);
            trainNameLabel = (TextView) view.findViewById(R.id.trainName);
            trainSourceLabel = (TextView) view.findViewById(R.id.sourceLabel);
            trainDestinationLabel = (TextView) view.findViewById(R.id.destinationLabel);
            dateLabel = (TextView) view.findViewById(R.id.rdate);


            view.setTag(this);
        }
    }
}
