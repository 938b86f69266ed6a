/*
 * Lists stations as code and full-name pairs from a StationData list held by reference, inflating
 * station_detail_item_layout only when no recycled row is passed in. A ViewHolder stored as the
 * row's tag keeps the two label lookups to a single time per inflated view.
 */
package vin.apps.mytrain.adator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.StationData;

/**
 * Show The Station Codes And Full Names
 */

public class StationDetailAdapter extends BaseAdapter {

    Activity context;
    ArrayList<StationData> notifyList;
    View.OnClickListener itemClick;


    public StationDetailAdapter(Activity mcontext, ArrayList<StationData> notifysList) {
        this.notifyList = notifysList;
        this.context = mcontext;
    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public StationData getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.station_detail_item_layout, null);
            // The holder attaches itself as the tag, which the next step reads back.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        StationData item = getItem(position);
        holder.stationCodeLabel.setText(item.getStationCode());
        // Both labels are set on every bind, so a recycled row shows no leftover text.
        holder.stationNameLabel.setText(item.getStationfullName());

        return convertView;
    }

    class ViewHolder {

        TextView stationNameLabel;
        TextView stationCodeLabel;


        public ViewHolder(View view) {
            stationNameLabel = (TextView) view.findViewById(R.id.stationNameLabel);
            stationCodeLabel = (TextView) view.findViewById(R.id.stationCodeLabel);

            view.setTag(this);
        }
    }
}
