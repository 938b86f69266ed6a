/*
 * Shows arriving trains from a TrainArivalData list in arv_train_item_list rows, with number,
 * name, a status built from the arrival delay, and scheduled arrival and departure. getView
 * inflates only when no recycled view is supplied and reads the ViewHolder back from the view's
 * tag. Two helpers check a hyphen-separated day-month-year string against today's or yesterday's
 * date from the device calendar.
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
import vin.apps.mytrain.data.TrainArivalData;

/**
 * Show Arival Train Details
 */

public class TrainArvAdaptor extends BaseAdapter {

    /**
     * Serves only as the context for View.inflate when a new row is needed.
     */
    Activity context;
    ArrayList<TrainArivalData> notifyList;
    View.OnClickListener itemClick;

    public void setItemClick(View.OnClickListener click) {
        this.itemClick = click;

    }

    public TrainArvAdaptor(Activity mcontext, ArrayList<TrainArivalData> notifysList) {
        this.notifyList = notifysList;
        this.context = mcontext;

    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public TrainArivalData getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids move with items if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.arv_train_item_list, null);
            // The holder sets itself as the view's tag, so the return value is not stored.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        TrainArivalData item = getItem(position);
        holder.trainNumberLabel.setText(item.getTrainNumber());
        holder.trainNameLabel.setText(item.getTrainName());
        // The status text is whatever getArrDelay returns, after a "Status: " prefix.
        holder.statusLabel.setText("Status: " + item.getArrDelay());
        holder.schArv.setText("Sch Arv: " + item.getSchArv());
        holder.schDep.setText("Sch Dep: " + item.getSchDep());


        return convertView;
    }

    /**
     * Splits on "-" and reads day, month and year from parts 0, 1 and 2. Calendar.MONTH is
     * zero-based, hence the +1. Fewer than three parts throws ArrayIndexOutOfBoundsException, and
     * non-numeric text throws NumberFormatException.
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
     * Parses like isToday and can fail the same ways, but compares against the calendar moved back
     * one day.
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
        TextView statusLabel;
        TextView schDep, schArv;

        public ViewHolder(View view) {
            trainNumberLabel = (TextView) view.findViewById(R.id.train_number);
            trainNameLabel = (TextView) view.findViewById(R.id.trainName);
            statusLabel = (TextView) view.findViewById(R.id.statusLabel);
            schDep = (TextView) view.findViewById(R.id.schDep);
            schArv = (TextView) view.findViewById(R.id.schArv);

            view.setTag(this);
        }
    }
}
