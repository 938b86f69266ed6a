/*
 * Binds SearchData results to search_data_layout rows showing code, name, source departure and
 * destination arrival. It colours one label per running day and one per travel class green or red
 * from string flags. The route and fare labels of every row share the two listeners given to the
 * constructor. Each label is tagged with its row's item, so a listener learns which train was
 * tapped from the clicked view's tag. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package vin.apps.mytrain.adator;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.SearchData;

/**
 * Show Search data results
 */


public class SearchDataAdapter extends BaseAdapter {

    Activity context;
    ArrayList<SearchData> notifyList;
    /**
     * rootClick and fareclck are one instance each for the whole list; only the view tags set in
     * getView tell rows apart.
     */
    View.OnClickListener itemClick, rootClick, fareclck;

    public void setItemClick(View.OnClickListener click) {
        this.itemClick = click;

    }


    public SearchDataAdapter(Activity mcontext, ArrayList<SearchData> notifysList,
                             View.OnClickListener frClick,
                             View.OnClickListener rootclick) {
        this.notifyList = notifysList;
        this.context = mcontext;
        this.rootClick = rootclick;
        this.fareclck = frClick;


    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public SearchData getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_data_layout, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        SearchData item = getItem(position);
        holder.trainNumberLabel.setText(item.getTrainCode());

        holder.trainNameLabel.setText(item.getTrainName());
        holder.trainSourceLabel.setText("Source Departure: " + item.getSourceDeparture());
        holder.trainDestinationLabel.setText("Destination Arrival: " + item.getDestArrv());
        // The tag must be replaced on every bind, because a recycled label would otherwise still
        // point to the item it showed before.
        holder.rootlabel.setTag(item);
        holder.rootlabel.setOnClickListener(rootClick);

        holder.fareLbel.setTag(item);
        holder.fareLbel.setOnClickListener(fareclck);


        // Entry i colours dyArry[i]: green when it equals "true" ignoring case, red otherwise.
        // Because there are seven labels, the array must have at most seven entries. Each covered
        // label is set on every pass so that a recycled row's old colours are overwritten.
        for (int i = 0; i < item.getArrofday().length; i++) {
            if (item.getArrofday()[i].equalsIgnoreCase("true"))
                holder.dyArry[i].setBackgroundColor(Color.GREEN);
            else
                holder.dyArry[i].setBackgroundColor(Color.RED);
        }

        // The loop runs to length - 1, so the last class flag is never read. Entry i colours
        // clsArry[i], green for "y" ignoring case and red otherwise. For example, flags of length
        // 8 fill all seven labels.
        for (int i = 0; i < item.getAvlClsArr().length - 1; i++) {
            if (item.getAvlClsArr()[i].equalsIgnoreCase("y"))
                holder.clsArry[i].setBackgroundColor(Color.GREEN);
            else
                holder.clsArry[i].setBackgroundColor(Color.RED);
        }

        return convertView;
    }


    class ViewHolder {
        TextView trainNumberLabel;
        TextView trainNameLabel;
        TextView trainSourceLabel;
        TextView trainDestinationLabel;
        TextView timeLable;
        TextView dyArry[], clsArry[];
        TextView rootlabel, fareLbel;

        public ViewHolder(View view) {
            rootlabel = (TextView) view.findViewById(R.id.getRootLabel);
            fareLbel = (TextView) view.findViewById(R.id.getFareLabel);

            // The order of this array fixes which class label each flag index lands on, from
            // fcLabel at 0 to slperLabel at 6.
            clsArry = new TextView[]{(TextView) view.findViewById(R.id.fcLabel),
                    (TextView) view.findViewById(R.id.twoslabel),
                    (TextView) view.findViewById(R.id.threeALabel),
                    (TextView) view.findViewById(R.id.ccLabel),
                    (TextView) view.findViewById(R.id.firstAcLabel6),
                    (TextView) view.findViewById(R.id.secndAcLabel7),
                    (TextView) view.findViewById(R.id.slperLabel)};

            // Index i holds dayLabel(i+1), matching entry i of the day array.
            dyArry = new TextView[]{(TextView) view.findViewById(R.id.dayLabel1),
                    (TextView) view.findViewById(R.id.dayLabel2),
                    (TextView) view.findViewById(R.id.dayLabel3),
                    (TextView) view.findViewById(R.id.dayLabel4),
                    (TextView) view.findViewById(R.id.dayLabel5),
                    (TextView) view.findViewById(R.id.dayLabel6),
                    (TextView) view.findViewById(R.id.dayLabel7)};

            trainNumberLabel = (TextView) view.findViewById(R.id.numLabel);
            trainNameLabel = (TextView) view.findViewById(R.id.nameLabel);
            trainSourceLabel = (TextView) view.findViewById(R.id.srcLabel);
            trainDestinationLabel = (TextView) view.findViewById(R.id.destLabel);
            timeLable = (TextView) view.findViewById(R.id.dayLabel);
            view.setTag(this);
        }
    }
}
