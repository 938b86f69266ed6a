/*
 * Lets the user pick source and destination stations and a travel date, then opens
 * SearchResultActivity. onCreate connects the date label to a date picker and fills both
 * autocomplete fields from a table in a bundled SQLite database, opened through
 * ExternalDbOpenHelper. onSubmit checks the three inputs and passes only the first word of each
 * station field along with the date text. The RequestListener callbacks handle a station-list
 * response with action id 2 by rebuilding one field's adapter, chosen by key.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.TrainListAdapter;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.TrainModel;

public class SearchTrainActivity extends AppCompatActivity implements
        RequestManager.RequestListener {

    private static final String TABLE_NAME = "IndianStation";
    private static final String DB_NAME = "my_rail_db.sqlite";
    ArrayAdapter adapter;
    AutoCompleteTextView fromText, toText;
    TextView selectDateLabel;
    /**
     * Chooses the field that gets the adapter built from a station response: 2 means toText, and
     * any other value, including the default 0, means fromText.
     */
    int key;
    /**
     * Filled from the station table in getStationName; one adapter over this list serves both
     * fields.
     */
    ArrayList<TrainModel> trainNameList = new ArrayList<TrainModel>();
    ArrayList<String> stationNameList = new ArrayList<>();
    SQLiteDatabase db;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(color);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getString(R.string.search_trains));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromText = (AutoCompleteTextView) findViewById(R.id.from_train_name_text);
        toText = (AutoCompleteTextView) findViewById(R.id.to_station_name_text);
        selectDateLabel = (TextView) findViewById(R.id.select_date_label);
        selectDateLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        // Suggestions for the source field appear after one typed character; toText keeps the
        // widget's default threshold.
        fromText.setThreshold(1);

        // Loads the station suggestions once, at start-up.
        getStationName("");
    }

    /**
     * Reads every row and column of the station table, taking column 1 as the code and column 0 as
     * the name. The list is cleared first so a repeat call does not duplicate rows. The cursor and
     * database are closed before the adapter is built, and the same adapter instance is set on
     * both fields.
     */
    private void getStationName(String name) {

        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        db = dbOpenHelper.openDataBase();
        trainNameList.clear();
        Cursor c = db.query(TABLE_NAME, null, null, null,
                null, null, null);
        c.getCount();
        while (c.moveToNext()) {
            TrainModel trainModel = new TrainModel();
            trainModel.setTrainCode(c.getString(1));
            trainModel.setTrainName(c.getString(0));
            trainNameList.add(trainModel);
        }
        c.close();
        db.close();

        TrainListAdapter adapter = new TrainListAdapter(this, trainNameList);
        fromText.setAdapter(adapter);
        toText.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDatePicker() {
        // The same Calendar seeds the picker and is then moved back a day for the minimum date.
        // onDateSet later overwrites year, month and day on it, so that shift never reaches the
        // chosen date.
        final Calendar cal = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // monthOfYear is zero-based, so day 5 with month index 2 formats as
                        // "05-03-<year>". Locale.ENGLISH keeps the digits ASCII on any device, and
                        // this text becomes the "date" extra sent to the search.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                                "dd-MM-yyyy", Locale.ENGLISH);
                        selectDateLabel.setText(dateFormatter.format(cal
                                .getTimeInMillis()));

                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .get(Calendar.DATE));
        // The minimum is this time yesterday, which keeps today selectable while earlier days are
        // blocked.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dpd.getDatePicker().setMinDate(cal.getTimeInMillis());
        dpd.show();
    }


    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {

        // Only action id 2 is handled; responses with other ids are ignored.
        if (actionId == 2) {
            try {
                stationNameList.clear();
                JSONObject jsonObject = new JSONObject(response);
                // Each entry becomes "fullname (code)", e.g. fullname "Central" and code "C" give
                // "Central (C)".
                JSONArray jsonArray = jsonObject.getJSONArray("station");
                for (int i = 0; i < jsonArray.length(); i++) {
                    stationNameList.add(jsonArray.getJSONObject(i).getString(
                            "fullname")
                            + " ("
                            + jsonArray.getJSONObject(i).getString("code")
                            + ")");

                }

                // Replaces the database-backed adapter on just one of the two fields.
                adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stationNameList);
                if (key == 2) {
                    toText.setAdapter(adapter);
                } else {
                    fromText.setAdapter(adapter);
                }

            } catch (Exception en) {
                en.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

    }

    /**
     * Fields are checked in order: source, then destination, then date. The first empty one shows
     * an alert and stops, so nothing is started.
     */
    public void onSubmit(View v) {
        String from = fromText.getText().toString();
        String to = toText.getText().toString();
        String date = selectDateLabel.getText().toString();
        if (from.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select source station");
        } else if (to.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select destination station");
        } else if (date.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select date");
        } else {
            // Only the text before the first space is sent, so each field must begin with the
            // station code followed by a space. The limit of -1 keeps index 0 for input of only
            // spaces.
            String frm[] = from.split(" ", -1), tos[] = to.split(" ", -1);
            // These extra keys match the ones SearchResultActivity reads in onCreate.
            Intent newInent = new Intent(this, SearchResultActivity.class);
            newInent.putExtra("from", frm[0]);
            newInent.putExtra("to", tos[0]);
            newInent.putExtra("date", date);
            startActivity(newInent);
        }
    }
}
