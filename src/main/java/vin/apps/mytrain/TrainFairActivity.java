/*
 * Collects age group, quota and travel class for one train and forwards them to
 * FareDetailsActivity. The train number, name, from and to stations, and date arrive as intent
 * extras and are passed on unchanged. The quota and class are picked from single-choice dialogs,
 * and the quota's bare code is kept in the label's tag. The three autocomplete fields are hidden,
 * but their watchers still fetch station or train suggestions once the text reaches exactly three
 * characters. Replies come back through onSuccess, told apart by action id, and the shared key
 * field decides which station field gets the list.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.apicommon.ApiCommon;

public class TrainFairActivity extends AppCompatActivity implements RequestManager.RequestListener {
    AutoCompleteTextView fromStationNameText, toStationNameText, trainNameOrNumberText;
    ArrayAdapter adapter;
    ArrayList<String> trainNameList = new ArrayList<>();
    ArrayList<String> stationNameList = new ArrayList<>();
    EditText ageGroupText;
    /**
     * Set by the station watchers to 0 (from field) or 2 (to field) and read in onSuccess when the
     * suggestions arrive, so the list goes to whichever field last reached three characters.
     */
    int key;
    /**
     * code_array and code_des_array are matched by index; both must keep the same length and
     * order, since the dialog position indexes both.
     */
    String[] code_array = {"GN", "LD", "HO", "DF", "PH", "FT", "DP", "TQ", "PT", "SS", "HP", "RE", "GNRS", "OS", "PQ", "RC", "RS", "YU", "LB"};
    String[] code_des_array = {"General Quota", "Ladies Quota", "Head quarters", "Defence Quota", "Parliament house Quota", "Foreign Tourist Quota", "Duty Pass Quota", "Tatkal Quota", "Premium Tatkal Quota", "Female(above 45 Year)/Senior Citizen", "Physically Handicapped Quota", "Railway Employee Staff", "General Quota Road Side", "Out Station", "Pooled Quota", "Reservation Against Cancellation", "Road Side", "Yuva", "Lower Berth"};
    /**
     * Filled in onCreate with labels such as "GN (General Quota)" for the quota dialog.
     */
    String[] codeList = new String[code_array.length];
    TextView selectQuotaLabel, travel_class_text;
    /**
     * Each entry ends with the class code in parentheses, which onSubmit cuts out to send as pref.
     */
    String[] travelClass = new String[]{"First class (1A)", "AC 2-tier sleeper (2A)", "First class (FC)", "AC 3 Tier (3A)", "Sleeper Class (SL)", "Second Sitting (2S)"};
    String from, to, date, strdate;

    String trainNumber, trainName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_fair);
        travel_class_text = (TextView) findViewById(R.id.travel_class_text);
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle.
        trainNumber = getIntent().getExtras().getString("trainNumber");
        to = getIntent().getExtras().getString("to");
        from = getIntent().getExtras().getString("from");
        date = getIntent().getExtras().getString("date");
        trainName = getIntent().getExtras().getString("name");
        ActionBar ab = getSupportActionBar();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        for (int i = 0; i < code_array.length; i++) {
            codeList[i] = code_array[i] + " (" + code_des_array[i] + ")";
        }
        ab.setTitle("Train Fair Enquiry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initControls();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initControls() {
        fromStationNameText = (AutoCompleteTextView) findViewById(R.id.from_station_name_text);
        toStationNameText = (AutoCompleteTextView) findViewById(R.id.to_station_name_text);
        // The station and train fields are hidden; the route and train come from the extras
        // instead.
        toStationNameText.setVisibility(View.GONE);
        fromStationNameText.setVisibility(View.GONE);
        trainNameOrNumberText = (AutoCompleteTextView) findViewById(R.id.train_name_or_number_text);
        trainNameOrNumberText.setVisibility(View.GONE);
        ageGroupText = (EditText) findViewById(R.id.age_group_text);
        fromStationNameText.setThreshold(3);
        fromStationNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // A fetch fires only when the length is exactly 3: typing a fourth character sends
                // nothing, while deleting back to three sends the request again.
                if (str.length() == 3) {
                    key = 0;
                    getStationName(str);
                }
            }
        });
        toStationNameText.setThreshold(3);
        toStationNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() == 3) {
                    // Marks the to field as the target before the request, because onSuccess reads
                    // key only when the reply arrives.
                    key = 2;
                    getStationName(str);
                }
            }
        });
        trainNameOrNumberText.setThreshold(3);
        trainNameOrNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() == 3) {
                    // Sent with action id 1, which onSuccess uses for the train list.
                    getTrainNameList(str);
                }
            }
        });

        selectQuotaLabel = (TextView) findViewById(R.id.travel_quota_text);
        selectQuotaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click, so it always opens with the first quota
                // checked and a listener-less single choice that is only read on OK.
                new AlertDialog.Builder(TrainFairActivity.this).setSingleChoiceItems(codeList, 0, null).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The checked position is read from the list view; Cancel leaves both the
                        // label text and its tag unchanged.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        selectQuotaLabel.setText(codeList[selectedPosition]);
                        // The tag keeps the bare code, such as "GN", while the text shows the long
                        // label; onSubmit reads the tag.
                        selectQuotaLabel.setTag(code_array[selectedPosition]);
                    }
                }).setNegativeButton("Cancel", null).show();
            }
        });

        travel_class_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TrainFairActivity.this).setSingleChoiceItems(travelClass, 0, null).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        travel_class_text.setText(travelClass[selectedPosition]);
                    }
                }).setNegativeButton("Cancel", null).show();
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int color) {
        // The runtime check guards the API 21 call on older devices, and the annotation only
        // covers the static check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
            getWindow().setStatusBarColor(color);
        }
    }

    private void getStationName(String query) {
        // Action id 2 routes the reply to the station branch of onSuccess.
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.station_auto_complete + query + "/apikey/" + ApiCommon.ApiKey, this, 2);
    }

    private void getTrainNameList(String originText) {
        // Unlike the station URL, a slash is added between the endpoint path and the query text.
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.train_auto_complete + "/" + originText + "/apikey/" + ApiCommon.ApiKey, this, 1);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if (actionId == 2) {
            try {
                stationNameList.clear();
                // Expects a "station" array whose items have fullname and code, shown as e.g.
                // "Name (CODE)".
                JSONArray jsonArray = new JSONObject(response).getJSONArray("station");
                for (int i = 0; i < jsonArray.length(); i++) {
                    stationNameList.add(jsonArray.getJSONObject(i).getString("fullname") + " (" + jsonArray.getJSONObject(i).getString("code") + ")");
                }
                adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, stationNameList);
                // Any key other than 2 sends the list to the from field.
                if (key == 2)
                    toStationNameText.setAdapter(adapter);
                else
                    fromStationNameText.setAdapter(adapter);
            } catch (Exception en) {
                en.printStackTrace();
            }
        }
        if (actionId == 1) {
            try {
                trainNameList.clear();
                // The "train" array is read as plain strings, one suggestion each.
                JSONArray jsonArray = new JSONObject(response).getJSONArray("train");
                for (int i = 0; i < jsonArray.length(); i++) {
                    trainNameList.add(jsonArray.getString(i));
                }
                adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, trainNameList);
                trainNameOrNumberText.setAdapter(adapter);
            } catch (Exception en) {
                en.printStackTrace();
            }
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {

    }

    /**
     * Checks age group, quota and class in that order and shows an alert for the first empty one;
     * only when all are present does it start FareDetailsActivity.
     */
    public void onSubmit(View v) {
        String agegroup = ageGroupText.getText().toString();
        // No tag is set until a quota has been chosen in the dialog
        Object quotaTag = selectQuotaLabel.getTag();
        // With no tag, quota is empty and the quota alert is shown.
        String quota = quotaTag == null ? "" : quotaTag.toString();
        String pref = travel_class_text.getText().toString();
        if (agegroup.isEmpty()) {
            ApiCommon.onShowErrorAlert(TrainFairActivity.this, "Select age group");
        } else if (quota.isEmpty()) {
            ApiCommon.onShowErrorAlert(TrainFairActivity.this, "Select travel quota");
        } else if (pref.isEmpty()) {
            ApiCommon.onShowErrorAlert(TrainFairActivity.this, "Select travel class");
        } else {
            Intent newInent = new Intent(this, FareDetailsActivity.class);
            newInent.putExtra("from", from);
            newInent.putExtra("to", to);
            newInent.putExtra("age", agegroup);
            newInent.putExtra("quota", quota);
            newInent.putExtra("code", trainNumber);
            newInent.putExtra("name", trainName);
            newInent.putExtra("date", date);
            // Sends only the text inside the last parentheses, e.g. "Sleeper Class (SL)" gives
            // indexOf 14, so substring(15, 17) returns "SL". Text without "(" gives indexOf -1, so
            // everything but the last character is sent.
            newInent.putExtra("pref", pref.substring(pref.indexOf("(") + 1, pref.length() - 1));
            startActivity(newInent);
        }
    }
}
