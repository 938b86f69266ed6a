/*
 * Fetches and lists seat availability for one train, station pair, date, class and quota. onCreate
 * reads six intent extras, and getDetail shows a blocking progress dialog and sends a GET. On a
 * response_code of 200, onSuccess builds a list whose first AvalData is a summary row flagged
 * false, holding station, class and quota labels. One row flagged true follows for each
 * availability entry, with its date and status, and the list goes to SeatAvalAdaptor. onError only
 * dismisses the dialog.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.SeatAvalAdaptor;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.AvalData;

public class SeatAvalibilityDetail extends AppCompatActivity implements RequestManager.RequestListener {
    /**
     * Set from intent extras in onCreate and used only to build the request path.
     */
    String to, from,train,travelClass,quota;
    ListView listView;
    TextView header;
    ProgressDialog progressDialog;
    String date;
    /**
     * Rebuilt from scratch on every successful response.
     */
    ArrayList<AvalData> itemList;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(color);
            }
        }
    }

    /**
     * getExtras() gives null when the intent carries no extras, so the caller must supply all six
     * keys.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_avalibility_detail);
        getSupportActionBar().setTitle("Check Availability");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        to = getIntent().getExtras().getString("to");
        from = getIntent().getExtras().getString("from");
        quota = getIntent().getExtras().getString("quota");
        date = getIntent().getExtras().getString("date");
        train = getIntent().getExtras().getString("code");
        travelClass = getIntent().getExtras().getString("class");
        header = (TextView) findViewById(R.id.header);
        listView = (ListView) findViewById(R.id.avalListView);
        getDetail();
    }

    public void getDetail() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_hud);
        // With train T, stations A and B, date D, class C and quota Q this gives
        // "T/source/A/dest/B/date/D/pref/C/quota/Q/apikey/<key>". The values go in as given, with
        // no URL encoding.
        String param = String.format("%s/source/%s/dest/%s/date/%s/pref/%s/quota/%s/apikey/%s", train, from, to, date, travelClass, quota, ApiCommon.ApiKey);
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.seat_availability + param, this, 1);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        try {
            // Dismissed before parsing, so a JSON failure cannot leave the non-cancellable dialog
            // showing.
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(response);
            int statusCode = jsonObject.getInt("response_code");
            if (statusCode == 200) {
                itemList = new ArrayList<>();
                String trainName = jsonObject.getJSONObject("train").getString("name");
                String trainNumber = jsonObject.getJSONObject("train").getString("number");
                // Header reads "<number> <name>".
                header.setText(trainNumber + " " + trainName);
                String className = jsonObject.getJSONObject("journey_class").getString("name");
                String classCode = jsonObject.getJSONObject("journey_class").getString("code");
                String fromStationName = jsonObject.getJSONObject("from_station").getString("name");
                String fromStationCode = jsonObject.getJSONObject("from_station").getString("code");
                String toStationName = jsonObject.getJSONObject("to_station").getString("name");
                String toStationCode = jsonObject.getJSONObject("to_station").getString("code");
                String quotaName = jsonObject.getJSONObject("quota").getString("name");
                String quotaCode = jsonObject.getJSONObject("quota").getString("code");
                // Summary row; each label takes the form "name (code)".
                AvalData data1 = new AvalData();
                data1.setFrom(fromStationName + " (" + fromStationCode + ")");
                data1.setTo(toStationName + " (" + toStationCode + ")");
                data1.setTravelClass(className + " (" + classCode + ")");
                data1.setQuota(quotaName + " (" + quotaCode + ")");
                // The false flag sets this summary row apart from the availability rows added
                // below with true.
                data1.setData(false);
                itemList.add(data1);
                JSONArray jsonArray = jsonObject.getJSONArray("availability");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    AvalData data = new AvalData();
                    data.setDates(json.getString("date"));
                    data.setStatus(json.getString("status"));
                    data.setData(true);
                    itemList.add(data);
                }

                listView.setAdapter(new SeatAvalAdaptor(SeatAvalibilityDetail.this, itemList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // No message is shown; the list stays as it was.
        progressDialog.dismiss();
    }
}
