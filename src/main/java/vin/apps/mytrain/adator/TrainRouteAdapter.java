/*
 * Shows a train's route as one row per stop from a RouteData list held by reference, with station
 * name and code, arrival, departure, halt and distance, using route_item_layout. Rows are inflated
 * only when no recycled view is passed. A ViewHolder kept in each view's tag avoids repeating the
 * five findViewById lookups.
 */
package vin.apps.mytrain.adator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.RouteData;

/**
 *Show the Route Full Detail About The Train
 */

public class TrainRouteAdapter extends BaseAdapter {

    Activity context;
    ArrayList<RouteData> notifyList;
    View.OnClickListener itemClick;

    public TrainRouteAdapter(Activity mcontext, ArrayList<RouteData> notifysList) {
        this.notifyList = notifysList;
        this.context = mcontext;

    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public RouteData getItem(int position) {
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
            convertView = View.inflate(context, R.layout.route_item_layout, null);
            // The constructor stores the holder as the view's tag, so the result needs no
            // variable.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        RouteData item = getItem(position);


        holder.arvLabel.setText(item.getArival());
        // Joins the name with the code in brackets, with no space, so name "Central" and code
        // "CTL" show "Central(CTL)".
        holder.stationNameLabel.setText(item.getFullName() + "(" + item.getStationCode() + ")");
        holder.depLabel.setText(item.getDeparture());
        // Units are added as text: halts of 5 shows "5 mins" and a distance of 120 shows "120 Km".
        holder.haltLabel.setText(item.getHalts() + " mins");
        holder.disLabel.setText(item.getDistance() + " Km");


        return convertView;
    }


    class ViewHolder {
        TextView stationNameLabel;
        TextView arvLabel;
        TextView depLabel;
        TextView haltLabel;
        TextView disLabel;

        public ViewHolder(View view) {
            stationNameLabel = (TextView) view.findViewById(R.id.stationNameLabel);
            arvLabel = (TextView) view.findViewById(R.id.stationArivLabel);
            depLabel = (TextView) view.findViewById(R.id.depLabel);
            haltLabel = (TextView) view.findViewById(R.id.haltLabel);
            disLabel = (TextView) view.findViewById(R.id.disLabel);
            view.setTag(this);
        }
    }
}
