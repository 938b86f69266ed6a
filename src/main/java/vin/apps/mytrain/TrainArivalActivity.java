/*
 * Looks up train arrivals at a station. On start it loads an ad and fills the station field's
 * suggestions from the IndianStation table of a bundled SQLite file. The submit button sends the
 * typed station to the arrivals endpoint with a four-hour window, showing a non-cancelable
 * progress dialog meanwhile. onSuccess or onError dismisses that dialog, and a reply with code 200
 * is handed as raw text to TrainArivalResults.
 */
package vin.apps.mytrain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.android.volley.manager.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import vin.apps.mytrain.adator.TrainListAdapter;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.TrainArivalData;
import vin.apps.mytrain.data.TrainModel;

public class TrainArivalActivity extends AppCompatActivity implements RequestManager.RequestListener {
    ArrayAdapter adapter;
    AutoCompleteTextView stationName;
    SQLiteDatabase db;
    ProgressDialog progressDialog;
    ArrayList<TrainModel> trainNameList = new ArrayList<TrainModel>();
    ArrayList<String> stationNameList = new ArrayList<>();
    ArrayList<TrainArivalData> arvDataList;
    AdView mAdView;
    private static final String DB_NAME = "my_rail_db.sqlite";
    private static final String TABLE_NAME = "IndianStation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_arival);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        getSupportActionBar().setTitle("Trains Arrival");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        stationName = (AutoCompleteTextView) findViewById(R.id.crntStationNameText);
        // The argument is ignored by getStationName, so the whole station table is loaded once
        // when the screen opens.
        getStationName("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every row of the station table into trainNameList and binds it to the autocomplete
     * field through TrainListAdapter.
     */
    private void getStationName(String name) {
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        db = dbOpenHelper.openDataBase();
        trainNameList.clear();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        c.getCount();
        while (c.moveToNext()) {
            TrainModel trainModel = new TrainModel();
            // Column 1 is stored as the code and column 0 as the name, so the table is expected to
            // hold the name first.
            trainModel.setTrainCode(c.getString(1));
            trainModel.setTrainName(c.getString(0));
            trainNameList.add(trainModel);
        }
        c.close();
        // The database can be closed here because the rows have already been copied into
        // trainNameList before the adapter is built.
        db.close();
        TrainListAdapter adapter = new TrainListAdapter(this, trainNameList);
        stationName.setAdapter(adapter);
    }
    public void onSubmit(View v) {
        getSearchResult();
    }
    @Override
    public void onRequest() {

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // progressDialog is created in getSearchResult, so both callbacks expect the request to
        // have come from there.
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        progressDialog.dismiss();

        if (actionId == 1) {
            try {
                arvDataList = new ArrayList<>();
                JSONObject obj = new JSONObject(response);
                int code = obj.getInt("response_code");
                // Only a body with response_code 200 opens the results screen; any other code, or
                // a JSON error caught below, leaves the user here with the dialog already
                // dismissed.
                if (code == 200) {
                    Intent newIntent = new Intent(this, TrainArivalResults.class);
                    // The full JSON text is forwarded, so the next screen does its own parsing.
                    newIntent.putExtra("response", response);
                    startActivity(newIntent);
                }
            } catch (Exception en) {
            }
        }
    }

    private void getSearchResult() {
        // Only the text before the first space is sent, e.g. "ABC Some Station" becomes "ABC".
        // The limit of -1 keeps index 0 for input of only spaces.
        String[] frm = stationName.getText().toString().split(" ", -1);
        progressDialog = new ProgressDialog(TrainArivalActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        // The custom layout is set after show() because the dialog builds its own content when it
        // is first shown, which would replace a view set earlier.
        progressDialog.setContentView(R.layout.progress_hud);
        // Action id 1 is the value onSuccess checks to recognise this reply.
        RequestManager.getInstance().get(ApiCommon.baseURL + "/arrivals/station/" + frm[0] + "/hours/4/apikey/" + ApiCommon.ApiKey, this, 1);
    }
}
