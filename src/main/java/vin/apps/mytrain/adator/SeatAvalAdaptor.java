/*
 * Shows seat availability as one list that mixes header rows, which carry from, to, class and
 * quota, with data rows, which carry a date and status. Both kinds use seat_aval_item_layout, and
 * getView shows one of its two sections and hides the other depending on the item. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package vin.apps.mytrain.adator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.AvalData;

/**
 * Show the Seat Availability Data
 */

public class SeatAvalAdaptor extends BaseAdapter {

    Activity context;
    ArrayList<AvalData> notifyList;
    View.OnClickListener itemClick;

    public SeatAvalAdaptor(Activity mcontext, ArrayList<AvalData> notifysList) {
        this.notifyList = notifysList;
        this.context = mcontext;
    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public AvalData getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.seat_aval_item_layout, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        AvalData item = getItem(position);

        // isData picks the row kind: true shows the date/status section, false shows the header
        // section.
        if (item.isData()) {
            // Both sections' visibility is set in each branch, because a recycled row may last
            // have shown the other kind.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);

            holder.datesLabel.setText(item.getDates());
            holder.statusLabel.setText(item.getStatus());
        } else {
            // The date/status labels keep any old text here, but that section is hidden, so it
            // never shows.
            holder.trainSourceLabel.setText(item.getFrom());
            holder.trainDestinationLabel.setText(item.getTo());
            holder.classLabel.setText(item.getTravelClass());
            holder.quotaLabel.setText(item.getQuota());

            holder.contentLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout contentLayout, headerLayout;
        TextView trainSourceLabel;
        TextView trainDestinationLabel;
        TextView classLabel, quotaLabel;
        TextView datesLabel, statusLabel;

        /**
         * Looks up both containers and all six labels once, and stores the holder as the view's
         * tag for reuse.
         */
        public ViewHolder(View view) {
            headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            classLabel = (TextView) view.findViewById(R.id.classLabel);
            quotaLabel = (TextView) view.findViewById(R.id.quotaLabel);
            trainSourceLabel = (TextView) view.findViewById(R.id.sourceLabel);
            trainDestinationLabel = (TextView) view.findViewById(R.id.destinationLabel);
            datesLabel = (TextView) view.findViewById(R.id.dayLabel);
            statusLabel = (TextView) view.findViewById(R.id.statusLabel);
            view.setTag(this);
        }
    }
}
