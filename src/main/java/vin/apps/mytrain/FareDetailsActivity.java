/*
 * Reads journey parameters from Intent extras, shows them, and requests the fare from the remote
 * API while a modal progress dialog is open. A response with code 200 fills the first
 * class-and-fare row and replaces the source, destination and quota labels with names from the
 * response. A non-200 code, a parse failure and a network error all dismiss the dialog and show
 * the same alert.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import vin.apps.mytrain.apicommon.ApiCommon;

public class FareDetailsActivity extends AppCompatActivity implements RequestManager.RequestListener {
    /**
     * Four class labels and four fare labels are laid out, but onSuccess writes only index 0 of
     * each.
     */
    TextView[] labels;
    TextView[] fareLabels;
    TextView quotaLabel, sourceLabel, destLabel, header;
    /**
     * Recreated for each response, each list holds one entry from the fare response.
     */
    ArrayList<String> fareList, codeList, nameList;
    String from, to, quota, pref, age, train, trainName;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(color);
            }
        }
    }

    String strDate;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_details);
        // getExtras() must be non-null, so this screen has to be started with extras.
        to = getIntent().getExtras().getString("to");
        from = getIntent().getExtras().getString("from");
        quota = getIntent().getExtras().getString("quota");
        age = getIntent().getExtras().getString("age");
        train = getIntent().getExtras().getString("code");
        pref = getIntent().getExtras().getString("pref");
        trainName = getIntent().getExtras().getString("name");
        strDate = getIntent().getExtras().getString("date");
        header = (TextView) findViewById(R.id.header);
        sourceLabel = (TextView) findViewById(R.id.sourceLabel);
        destLabel = (TextView) findViewById(R.id.destinationLabel);
        quotaLabel = (TextView) findViewById(R.id.quotaLabel);
        // Shows the values passed in until onSuccess replaces them with names from the response.
        quotaLabel.setText(quota);
        destLabel.setText(to);
        sourceLabel.setText(from);

        header.setText(train + " " + trainName);

        getSupportActionBar().setTitle("Train Fair Enquiry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        labels = new TextView[]{(TextView) findViewById(R.id.l1),
                (TextView) findViewById(R.id.l2),
                (TextView) findViewById(R.id.l3),
                (TextView) findViewById(R.id.l4)};

        fareLabels = new TextView[]{(TextView) findViewById(R.id.f1),
                (TextView) findViewById(R.id.f2),
                (TextView) findViewById(R.id.f3),
                (TextView) findViewById(R.id.f4)};
        getTrainFare();
    }

    /**
     * Shows a progress dialog that cannot be cancelled and then sends the fare request. Its custom
     * layout is set after show() because ProgressDialog builds its own content when it is first
     * shown, which would replace a layout set earlier.
     */
    private void getTrainFare() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_hud);
        // Builds the path from the train code followed by named segments. For example, train
        // "123", from "A", to "B", age "30", pref "SL", quota "GN" and date "d" give
        // "123/source/A/dest/B/age/30/pref/SL/quota/GN/date/d/apikey/" plus the key.
        String param = train + String.format("/source/%s/dest/%s/age/%s/pref/%s/quota/%s/date/%s/apikey/%s", from, to, age, pref, quota, strDate, ApiCommon.ApiKey);
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.train_fair + param, this, 1);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if (actionId == 1) {
            try {
                // Dismissed before parsing, so the spinner closes whether parsing succeeds or
                // throws.
                progressDialog.dismiss();
                fareList = new ArrayList<>();
                codeList = new ArrayList<>();
                nameList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response);
                // Any code other than 200 leaves the labels as they are and shows the alert.
                if (jsonObject.getInt("response_code") == 200) {
                    fareList.add(jsonObject.getString("fare"));
                    codeList.add(jsonObject.getJSONObject("journey_class").getString("code"));
                    nameList.add(jsonObject.getJSONObject("journey_class").getString("name"));
                    labels[0].setText(jsonObject.getJSONObject("journey_class").getString("name"));
                    fareLabels[0].setText(jsonObject.getString("fare"));


                    // Replaces the codes shown at start with the station and quota names from the
                    // response.
                    sourceLabel.setText(jsonObject.getJSONObject("from_station").getString("name"));
                    destLabel.setText(jsonObject.getJSONObject("to_station").getString("name"));
                    quotaLabel.setText(jsonObject.getJSONObject("quota").getString("name"));

                } else {

                    ApiCommon.onShowErrorAlert(this, "Data couldn\u2019t be loaded on our servers. No data available.");
                }
            } catch (Exception e) {
                // Catches malformed JSON and missing keys, and shows the same message as a non-200
                // response.
                e.printStackTrace();
                ApiCommon.onShowErrorAlert(this, "Data couldn\u2019t be loaded on our servers. No data available.");
            }
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // A network failure dismisses the spinner and shows the same alert as a failed response.
        progressDialog.dismiss();
        ApiCommon.onShowErrorAlert(this, "Data couldn\u2019t be loaded on our servers. No data available.");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
