/*
 * Supplies suggestions for an auto-complete field. A Filter matches typed text against train names
 * and codes, then swaps the adapter's contents for the matches. performFiltering runs off the UI
 * thread over tempTrainModel, a snapshot taken in the constructor, so narrowing by one search
 * never shrinks the pool for the next. publishResults runs on the UI thread, clearing the adapter
 * and adding each match back. getView draws each suggestion with custom_row_item.
 */
package vin.apps.mytrain.adator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import vin.apps.mytrain.R;
import vin.apps.mytrain.data.TrainModel;

/**
 * FIlter Search Train Auto Colmplite Class
 */
public class TrainListAdapter extends ArrayAdapter<TrainModel> {


    /**
     * trainModels is the list handed to ArrayAdapter, so clear and add change it. tempTrainModel
     * is a copy of the starting items that every search runs over. suggestions is a new list for
     * each result, so a pass on the worker thread never changes results still being published.
     */
    ArrayList<TrainModel> trainModels, tempTrainModel, suggestions;


    public TrainListAdapter(Context context, ArrayList<TrainModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.trainModels = objects;
        this.tempTrainModel = new ArrayList<>(objects);

        // This copy is replaced by a new list on the first filter pass with a non-null constraint.
        this.suggestions = new ArrayList<>(objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainModel trainModel = getItem(position);

        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_row_item, parent, false);

        TextView trainCodeLabel = (TextView) convertView.findViewById(R.id.trainCode);
        TextView trainNameLabel = (TextView) convertView.findViewById(R.id.trainName);
        // The null checks let a row layout lack either id without failing.
        if (trainCodeLabel != null) {

            trainCodeLabel.setText(trainModel.getTrainCode());
        }
        if (trainNameLabel != null) {

            trainNameLabel.setText(trainModel.getTrainName());
        }


        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text placed in the field when a suggestion is picked: the code, a space
            // and the name, so code "12345" with name "Express" gives "12345 Express".
            TrainModel trainModel = (TrainModel) resultValue;
            return trainModel.getTrainCode() + " " + trainModel.getTrainName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults;
            if (constraint != null) {
                suggestions = new ArrayList<>();

                for (TrainModel trainModel : tempTrainModel) {
                    // The match is a case-insensitive prefix test on either field. Typing "exp"
                    // matches the name "Express Mail" and "123" matches the code "12345", but
                    // "mail" matches neither because it is not at the start.
                    if (trainModel.getTrainName().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                            trainModel.getTrainCode().toLowerCase().startsWith(constraint.toString().toLowerCase())) {

                        suggestions.add(trainModel);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();


            } else {
                // A null constraint returns an empty result with count 0, so publishResults leaves
                // the list as it was.
                filterResults = new FilterResults();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<TrainModel> matches = (ArrayList<TrainModel>) results.values;
            // When nothing matches, count is 0 and the adapter keeps its previous suggestions.
            if (results != null && results.count > 0) {
                // clear and add act on trainModels, the list handed to the constructor, so the
                // caller's list ends up holding only the matches.
                clear();
                for (TrainModel trainModel : matches) {
                    add(trainModel);
                    notifyDataSetChanged();
                }
            }

        }
    };
}
