/*
 * Collects a train, a source and a destination station, a travel date, a class and a quota,
 * validates them, and starts SeatAvalibilityDetail with the extracted codes as Intent extras.
 * During onCreate, station and train suggestions are read from my_rail_db.sqlite through
 * ExternalDbOpenHelper into TrainModel lists and bound to the three autocomplete fields with
 * TrainListAdapter. Quota and class are picked in single-choice dialogs and the date in a date
 * picker, and each choice is written into a label that onSubmit reads back later. Remote
 * autocomplete requests carry action id 1 for trains and 2 for stations, and onSuccess branches on
 * that id.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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

public class CheckSeatAvalActivity extends AppCompatActivity implements RequestManager.RequestListener {
    AutoCompleteTextView trainNameOrNumberText, fromStationNameText, toStationNameText;
    TextView selectDateLabel, travelClassLabel, selectQuotaLabel;
    /**
     * code_array and code_des_array are parallel by index, 19 entries each, so entry i of one
     * describes entry i of the other.
     */
    String[] code_array = {"GN", "LD", "HO", "DF", "PH", "FT", "DP", "TQ", "PT", "SS", "HP", "RE", "GNRS", "OS", "PQ", "RC", "RS", "YU", "LB"};
    String[] code_des_array = {"General Quota", "Ladies Quota", "Head quarters", "Defence Quota", "Parliament house Quota", "Foreign Tourist Quota",
            "Duty Pass Quota", "Tatkal Quota", "Premium Tatkal Quota", "Female(above 45 Year)/Senior Citizen", "Physically Handicapped Quota",
            "Railway Employee Staff", "General Quota Road Side", "Out Station", "Pooled Quota", "Reservation Against Cancellation", "Road Side",
            "Yuva", "Lower Berth"};
    /**
     * onSubmit sends only the text between the opening parenthesis and the last character, so
     * "Sleeper Class (SL)" yields "SL".
     */
    String[] travelClass = {"First class (1A)", "AC 2-tier sleeper (2A)", "First class (FC)", "AC 3 Tier (3A)", "Sleeper Class (SL)", "Second Sitting (2S)"};
    /**
     * Sized from code_array and filled in onCreate with display labels such as "GN (General
     * Quota)", which the quota dialog lists.
     */
    String[] codeList = new String[code_array.length];
    /**
     * The autocomplete adapters are built on these lists, so both lists have to be filled before
     * their adapters are created.
     */
    ArrayList<TrainModel> trainNameList = new ArrayList<>(), stationNameList = new ArrayList<>();


    private static final String DB_NAME = "my_rail_db.sqlite";
    private static final String TABLE_NAME = "IndianStation";
    private static final String TABLE_NAME_TRAIN = "NewTrainTable";

    /**
     * Reassigned by each database loader, which also closes it before returning.
     */
    SQLiteDatabase db;
    int key;
    ArrayAdapter adapter;

    /**
     * Does nothing below API 21 or when the activity has no window.
     */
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
        setContentView(R.layout.activity_check_seat_aval);

        ActionBar ab = getSupportActionBar();

        // Builds each dialog label from the code and its description at the same index. A
        // description array shorter than code_array would throw here.
        for (int i = 0; i < code_array.length; i++) {
            codeList[i] = code_array[i] + " (" + code_des_array[i] + ")";
        }
        ab.setTitle("Check Availability");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        trainNameOrNumberText = (AutoCompleteTextView) findViewById(R.id.train_name_number_text);
        fromStationNameText = (AutoCompleteTextView) findViewById(R.id.from_station_name_text);
        toStationNameText = (AutoCompleteTextView) findViewById(R.id.to_station_name_text);
        selectDateLabel = (TextView) findViewById(R.id.select_date_label);
        travelClassLabel = (TextView) findViewById(R.id.travel_class_label);
        selectQuotaLabel = (TextView) findViewById(R.id.travel_quota_text);
        // Suggestions appear after 3 typed characters for trains and 2 for stations.
        trainNameOrNumberText.setThreshold(3);
        toStationNameText.setThreshold(2);
        fromStationNameText.setThreshold(2);
        // Both loaders read the whole tables on the calling thread before any click listener is
        // attached.
        getStationName();
        getTrainNamelist();


        selectQuotaLabel = (TextView) findViewById(R.id.travel_quota_text);

        selectQuotaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item 0 is preselected and the item listener is null, so the choice is read only
                // when OK is pressed.
                new AlertDialog.Builder(CheckSeatAvalActivity.this) // PS: The CONTEXT IS THE ACTIVITY!
                        .setSingleChoiceItems(codeList, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Because an item is preselected and a single-choice list cannot
                                // be unchecked, the checked position here is at least 0.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                selectQuotaLabel.setText(codeList[selectedPosition]);
                                // The text shows the full label, for example "TQ (Tatkal Quota)",
                                // and the tag keeps the bare code "TQ", which onSubmit sends as
                                // the quota.
                                selectQuotaLabel.setTag(code_array[selectedPosition]);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();


            }
        });

        travelClassLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(CheckSeatAvalActivity.this) // PS: The CONTEXT IS THE ACTIVITY!
                        .setSingleChoiceItems(travelClass, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                // Only the label text is stored, and onSubmit takes the class code
                                // from the parentheses inside it.
                                travelClassLabel.setText(travelClass[selectedPosition]);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
        selectDateLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    /**
     * Turns every row of IndianStation into a TrainModel, with column 1 as the code and column 0
     * as the name, and gives one adapter to both station fields.
     */
    private void getStationName() {
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        db = dbOpenHelper.openDataBase();
        trainNameList.clear();
        // Passing null for all clauses selects every column and row of the table.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        c.getCount();
        while (c.moveToNext()) {
            TrainModel trainModel = new TrainModel();
            trainModel.setTrainCode(c.getString(1));
            trainModel.setTrainName(c.getString(0));
            stationNameList.add(trainModel);
        }
        c.close();
        db.close();
        TrainListAdapter adapter1 = new TrainListAdapter(this, stationNameList);
        fromStationNameText.setAdapter(adapter1);
        toStationNameText.setAdapter(adapter1);
    }

    /**
     * Turns every row of NewTrainTable into a TrainModel, with column 0 as the code and column 1
     * as the name, and binds the result to the train field.
     */
    private void getTrainNamelist() {
        trainNameList.clear();
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        db = dbOpenHelper.openDataBase();
        trainNameList.clear();
        Cursor c = db.query(TABLE_NAME_TRAIN, null, null, null, null, null, null);
        c.getCount();
        while (c.moveToNext()) {
            TrainModel trainModel = new TrainModel();
            // replaceAll removes every apostrophe in the stored code, not just those at the ends.
            trainModel.setTrainCode(c.getString(0).replaceAll("'", ""));
            trainModel.setTrainName(c.getString(1));
            trainNameList.add(trainModel);
        }
        c.close();
        db.close();
        TrainListAdapter adapter1 = new TrainListAdapter(this, trainNameList);
        trainNameOrNumberText.setAdapter(adapter1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow acts like the back button, and the item is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens at today's date and writes the picked date into selectDateLabel as dd-MM-yyyy. For
     * example, onDateSet with month 2 and day 5 produces "05-03-" followed by the four-digit year.
     */
    private void showDatePicker() {
        final Calendar cal = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cal.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so it goes in unchanged, and the
                // formatter prints it one-based.
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                // SimpleDateFormat.format accepts the boxed millisecond value as a Date-like
                // Object.
                selectDateLabel.setText(dateFormatter.format(cal.getTimeInMillis()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        // allow picking from yesterday onwards
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dpd.getDatePicker().setMinDate(cal.getTimeInMillis());
        dpd.show();
    }

    /**
     * Sends a station autocomplete request with action id 2. The query sits between the endpoint
     * path and "/apikey/".
     */
    private void getStationName(String stationQuery) {
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.station_auto_complete + stationQuery + "/apikey/" + ApiCommon.ApiKey, this, 2);
    }

    /**
     * Sends a train autocomplete request with action id 1 and adds a "/" before the query, which
     * the station request does not do.
     */
    private void getTrainNameList(String trainQuery) {
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.train_auto_complete + "/" + trainQuery + "/apikey/" + ApiCommon.ApiKey, this, 1);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // Action id 2 marks station responses. The list is cleared before parsing, and a JSON
        // error is only printed to the log.
        if (actionId == 2) {
            try {
                stationNameList.clear();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("station");
                for (int i = 0; i < jsonArray.length(); i++) {

                }
            } catch (Exception en) {
                en.printStackTrace();
            }
        }
        // Action id 1 marks train responses and reads the "train" array.
        if (actionId == 1) {
            try {
                trainNameList.clear();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("train");
                for (int i = 0; i < jsonArray.length(); i++) {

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
     * Reads all six fields, then checks source, destination, date and train in that order and
     * shows an alert only for the first empty one. Quota and class are not checked here.
     */
    public void onSubmit(View v) {
        String from = fromStationNameText.getText().toString();
        String to = toStationNameText.getText().toString();
        String date = selectDateLabel.getText().toString();
        // The quota comes from the tag that the quota dialog set, not from the displayed label.
        String quota = selectQuotaLabel.getTag().toString();
        String code = trainNameOrNumberText.getText().toString();
        String travelClass = travelClassLabel.getText().toString();

        if (from.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select source station");
        } else if (to.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select destination station");
        } else if (date.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select date");
        } else if (code.isEmpty()) {
            ApiCommon.onShowErrorAlert(this, "Select train name");
        } else {
            // A suggestion containing "(" is reduced to its number. If the first word starts with
            // a digit, that word is used, as in "123 (Name)" giving "123". Otherwise the last word
            // is used without parentheses, as in "Name Exp (123)" giving "123".
            if (code.contains("(")) {
                String[] splitString = code.split(" ");
                char firstChar = splitString[0].charAt(0);
                if (firstChar >= '0' && firstChar <= '9') {
                    code = splitString[0];
                } else {
                    code = splitString[splitString.length - 1].replace("(", "").replace(")", "");
                }
            }
            Intent newInent = new Intent(this, SeatAvalibilityDetail.class);

            // Only the first space-separated word of each field is sent, so station text must
            // begin with its code. The limit of -1 keeps index 0 for input of only spaces.
            String[] trainCode = code.split(" ", -1);
            String[] frm = from.split(" ", -1);
            String[] too = to.split(" ", -1);

            newInent.putExtra("from", frm[0]);
            newInent.putExtra("to", too[0]);
            // Takes the text between the first "(" and the final character, so "AC 3 Tier (3A)"
            // yields "3A".
            newInent.putExtra("class", travelClass.substring(travelClass.indexOf("(") + 1, travelClass.length() - 1));
            newInent.putExtra("date", date);
            // This is the bare quota code, for example "GN", not the display label.
            newInent.putExtra("quota", quota);
            newInent.putExtra("code", trainCode[0]);
            startActivity(newInent);
        }
    }
}
