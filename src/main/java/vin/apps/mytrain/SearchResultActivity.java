/*
 * Shows the trains running between two stations on one date. onCreate reads the "from", "to" and
 * "date" extras, and getSearchResult shows a blocking progress dialog and sends a GET through the
 * shared RequestManager with this activity as listener. onSuccess or onError dismisses the dialog.
 * On a response_code of 200 the "trains" array is parsed into SearchData rows, the header shows
 * the first train's station pair, and an adapter gets two click listeners. Each listener reads the
 * row's SearchData from the clicked view's tag and opens the fare screen or the route screen.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.SearchDataAdapter;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.SearchData;

public class SearchResultActivity extends AppCompatActivity implements RequestManager.RequestListener {
    String to;
    String from, date;
    ListView listView;
    TextView header;
    ProgressDialog progressDialog;
    String trainname;
    /**
     * Expects the clicked view's tag to hold a SearchData, or the cast fails. The stations and
     * date come from this activity's fields, not from the row, so the fare screen gets exactly
     * what was searched.
     */
    View.OnClickListener getFareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchData data = (SearchData) v.getTag();
            Intent newIntent = new Intent(SearchResultActivity.this, TrainFairActivity.class);
            newIntent.putExtra("trainNumber", data.getTrainCode());
            newIntent.putExtra("from", from);
            newIntent.putExtra("to", to);
            newIntent.putExtra("date", date);
            newIntent.putExtra("name", data.getTrainName());
            startActivity(newIntent);
        }
    };
    /**
     * Only the train code is passed, under the key "code", which is all the route screen receives.
     */
    View.OnClickListener getRootClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchData data = (SearchData) v.getTag();
            Intent newInten = new Intent(SearchResultActivity.this, GetTrainRoutesActivity.class);
            newInten.putExtra("code", data.getTrainCode());
            startActivity(newInten);
        }
    };
    /**
     * Cleared before each refill in onSuccess, so a second successful response replaces rows
     * instead of adding to them.
     */
    ArrayList<SearchData> searchDataArrayList = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(color);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        getSupportActionBar().setTitle("Train Between Station");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getExtras() gives null when the intent has no extras, so this screen must be started
        // with "to", "from" and "date" all set.
        to = getIntent().getExtras().getString("to");
        from = getIntent().getExtras().getString("from");
        date = getIntent().getExtras().getString("date");
        listView = (ListView) findViewById(R.id.searchResult);
        header = (TextView) findViewById(R.id.header);
        getSearchResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so it stays up until onSuccess or onError dismisses it.
     */
    private void getSearchResult() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        progressDialog.show();
        // Called after show() so the custom layout replaces the one the dialog installs when first
        // shown.
        progressDialog.setContentView(R.layout.progress_hud);
        // With from "AAA" and to "BBB" the path ends in "AAA/dest/BBB/date/<date>/apikey/<key>";
        // action id 1 comes back in the callbacks but is not checked there.
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.train_between_station + from + "/dest/" + to + "/date/" + date + "/apikey/" + ApiCommon.ApiKey, this, 1);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        try {
            // Dismissed before parsing, so a parse failure cannot leave the blocking dialog on
            // screen.
            progressDialog.dismiss();
            JSONObject json = new JSONObject(response);
            int responseCode = json.getInt("response_code");
            // Any other response_code leaves the list and header as they were, with no message.
            if (responseCode == 200) {
                JSONObject jsonObject = null;
                String tofrom = "";
                searchDataArrayList.clear();
                JSONArray jsonArray = json.getJSONArray("trains");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SearchData data = new SearchData();
                    jsonObject = jsonArray.getJSONObject(i);
                    String trainNumber = jsonObject.getString("number");
                    String trainName = jsonObject.getString("name");
                    String srcDept = jsonObject.getString("src_departure_time");
                    String dest_arv_time = jsonObject.getString("dest_arrival_time");
                    data.setTrainCode(trainNumber);
                    data.setTrainName(trainName);
                    data.setSourceDeparture(srcDept);
                    data.setDestArrv(dest_arv_time);

                    // tofrom starts empty, so only the first train's station names set the header,
                    // e.g. "X To Y".
                    if (tofrom.isEmpty()) {
                        tofrom = jsonObject.getJSONObject("from_station").getString("name") + " To " + jsonObject.getJSONObject("to_station").getString("name");
                    }

                    JSONArray daysAray = jsonObject.getJSONArray("days");
                    // Run flags are stored by their position in the days array, up to seven; slots
                    // with no entry stay null, and an eighth entry would throw into the catch
                    // below.
                    String[] dyofrun = new String[7];
                    for (int j = 0; j < daysAray.length(); j++) {
                        JSONObject object = daysAray.getJSONObject(j);
                        char dayCode = object.getString("code").charAt(0);
                        dyofrun[j] = object.getString("runs");
                    }
                    data.setArrofday(dyofrun);
                    JSONArray clsJsonArray = jsonObject.getJSONArray("classes");
                    // Class availability is stored by position, up to eight; unfilled slots stay
                    // null.
                    String clsArray[] = new String[8];
                    for (int j = 0; j < clsJsonArray.length(); j++) {
                        JSONObject object = clsJsonArray.getJSONObject(j);
                        clsArray[j] = object.getString("available");
                    }
                    data.setAvlClsArr(clsArray);
                    searchDataArrayList.add(data);
                }
                header.setText(tofrom);
                listView.setAdapter(new SearchDataAdapter(this, searchDataArrayList, getFareClick, getRootClick));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // Only the dialog is removed; the list stays empty and no error is shown.
        progressDialog.dismiss();
    }
}
