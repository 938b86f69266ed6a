/*
 * ArrayAdapter that renders each TimelineRow into the timeline_row layout. Text labels are built
 * from the row's getters. The row image is sized from the row's image size, and the line below
 * takes the row's colour and width. Sizes stored on a row are in dp and are converted to pixels
 * with the display density.
 */
package vin.apps.mytrain.adator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.TimelineRow;

/**
 * One live-status timeline row a stop: station, times, status and date, the row's image and the
 * line below it.
 */
public class TimelineViewAdapter extends ArrayAdapter<TimelineRow> {

    /**
     * resource goes to ArrayAdapter, but getView always inflates timeline_row itself.
     */
    public TimelineViewAdapter(Context context, int resource, ArrayList<TimelineRow> objects, boolean orderTheList) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; every label, image and size is set below on each call,
        // so nothing from an earlier row shows through.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.timeline_row, parent, false);
        // The station label reads as name, then code in parentheses, for example "Vadodara Jn
        // (BRC)".
        TimelineRow row = getItem(position);
        ((TextView) convertView.findViewById(R.id.stationLabel)).setText(row.getStationName() + " (" + row.getStationCode() + ")");
        ((TextView) convertView.findViewById(R.id.arrivalLabel)).setText("Sch Arv: " + row.getScheduleArrv() + "   Act Arv: " + row.getActArriv());
        ((TextView) convertView.findViewById(R.id.departureLabel)).setText("Sch Dep: " + row.getScheduleDepart() + "   Act Dep: " + row.getActDepart());
        ((TextView) convertView.findViewById(R.id.statusLabel)).setText(row.getStatus());
        ((TextView) convertView.findViewById(R.id.dateLabel)).setText("Sch Date: " + row.getScheduleDate() + "   Act Date: " + row.getActArivDate());
        // Converts dp to pixels: an image size of 10 at density 2.0 gives 20 px, and 15 at density
        // 1.5 gives 22.5, truncated to 22 by the cast.
        float density = getContext().getResources().getDisplayMetrics().density;
        ImageView image = (ImageView) convertView.findViewById(R.id.rowImage);
        image.setImageBitmap(row.getImage());
        // One value for width and height keeps the image square.
        image.getLayoutParams().width = image.getLayoutParams().height = (int) (row.getImageSize() * density);
        View line = convertView.findViewById(R.id.bellowLine);
        line.setBackgroundColor(row.getBellowLineColor());
        // Only the width of the line below comes from the row; its height stays as the layout
        // gives it.
        line.getLayoutParams().width = (int) (row.getBellowLineSize() * density);
        return convertView;
    }
}
