/*
 * Looks up stations by code or by name through the remote API and lists every returned station
 * with its full name and code. The "key" extra chooses the lookup, 1 for code to name and 2 for
 * name to code, and the "code" extra is both the header text and the search term. A modal progress
 * dialog stays open until onSuccess or onError.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.StationDetailAdapter;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.StationData;

public class GetStationDetailActivity extends AppCompatActivity implements RequestManager.RequestListener {
    ListView stationListView;
    ArrayList<StationData> stationList;

    ProgressDialog progressDialog;
    /**
     * Holds the search term from the Intent, which is shown as the header and sent in the request.
     */
    String code = "";
    /**
     * Selects the endpoint in getStationNameList, where only 1 and 2 send a request.
     */
    int key;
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
        setContentView(R.layout.activity_get_station_detail);
        // Colours the status bar through setStatusBarColor, which has no effect below API 21.
        setStatusBarColor(getResources().getColor(R.color.orenge_red));

        ActionBar ab = getSupportActionBar();
        // getExtras() must be non-null, so the caller has to pass both "key" and "code".
        key = getIntent().getExtras().getInt("key");
        code = getIntent().getExtras().getString("code");
        TextView header = (TextView) findViewById(R.id.headerLabel);
        header.setText(code);
        ab.setTitle("Train Route");
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_red_shape));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        stationListView = (ListView) findViewById(R.id.stationListView);
        getStationNameList();
    }

    /**
     * Both lookups use action id 1, so onSuccess parses their responses the same way.
     */
    public void getStationNameList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_hud);

        if (key == 1) {
            // For key 1 the code is appended as is.
            RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.staion_code_to_name + code + "/apikey/" + ApiCommon.ApiKey, this, 1);
        }
        if (key == 2) {
            // For key 2 the name is percent-encoded, so "New Delhi" is sent as "New%20Delhi".
            RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.statin_name_to_code + Uri.encode(code) + "/apikey/" + ApiCommon.ApiKey, this, 1);
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if (actionId == 1) {
            try {
                // Dismissed before parsing, so the spinner also closes when parsing throws.
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // A response code other than 200 leaves the list unchanged and shows no message.
                if (jsonObject.getInt("response_code") == 200) {
                    // Built new for each response. A station without "fullname" or "code" throws,
                    // so no list is shown and the error is only printed.
                    stationList = new ArrayList<StationData>();
                    JSONArray jsonArray = jsonObject.getJSONArray("stations");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jOb = jsonArray.getJSONObject(i);
                        StationData data = new StationData();
                        data.setStationfullName(jOb.getString("fullname"));
                        data.setStationCode(jOb.getString("code"));
                        stationList.add(data);
                    }
                    // A new adapter replaces any earlier one, so the list shows only the latest
                    // response.
                    stationListView.setAdapter(new StationDetailAdapter(this, stationList));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // A network failure only closes the spinner, and no message is shown.
        progressDialog.dismiss();
    }
}
