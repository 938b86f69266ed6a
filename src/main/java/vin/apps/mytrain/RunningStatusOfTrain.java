/*
 * Shows the live position and stop-by-stop timeline of one train on one date. onCreate reads the
 * "trainName", "code" and "doj" extras, then getTrainStatus opens a blocking HUD and sends one GET
 * under action id 1. When response_code is 200, onSuccess sets the position label and turns each
 * "route" entry into a TimelineRow with times, a delay text and line styling by arrival state. It
 * also appends the origin and destination names to the title and hands the rows to
 * TimelineViewAdapter. Parse failures and request errors are shown as toasts.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.manager.RequestManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.TimelineViewAdapter;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.TimelineRow;

public class RunningStatusOfTrain extends AppCompatActivity implements
        RequestManager.RequestListener {

    String code = "";
    String doj = "";
    private ArrayList<TimelineRow> TimelineRowsList = new ArrayList<TimelineRow>();
    ArrayAdapter<TimelineRow> myAdapter;
    ListView listView;
    ProgressDialog progressDialog;
    TextView positionLabel;
    TextView trainNameLabel;
    String trainName;

    /**
     * Ignores both bounds and returns 3, so every row gets the same line size.
     */
    public int getBellowLineSize(int min, int max) {
        return 3;
    }

    /**
     * Also ignores its bounds, so every row's image size is 32.
     */
    private int getImageSize(int min, int max) {
        return 32;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null)
            getWindow().setStatusBarColor(colorId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_status_of_train);

        ActionBar ab = getSupportActionBar();
        trainNameLabel = (TextView) findViewById(R.id.trainNameLabel);
        positionLabel = (TextView) findViewById(R.id.positionLabel);

        ab.setTitle(getString(R.string.live_status));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent must carry extras, and a missing "code" throws on trim(). trim strips
        // whitespace around the code before it goes into the URL path.
        trainName = getIntent().getExtras().getString("trainName");
        trainNameLabel.setText(trainName);
        code = getIntent().getExtras().getString("code").trim();
        doj = getIntent().getExtras().getString("doj");
        listView = (ListView) findViewById(R.id.statusList);
        getTrainStatus();

    }

    public int getRandomColor() {
        return Color.BLUE;
    }

    public Date getRandomDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate = null;


        try {
            startDate = sdf.parse("02/09/2015");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startDate;
    }

    public void getTrainStatus() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        // Set after show() because the dialog builds its own content the first time it is shown.
        // The HUD is not cancelable, so only the callbacks close it.
        progressDialog.setContentView(R.layout.progress_hud);
        // doj goes into the path exactly as received, in whatever format the launching screen
        // sent.
        RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.liveStatus + "/" + code + "/date/" + doj + "/apikey/" + ApiCommon.ApiKey, this, 1);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if (actionId == 1) {
            try {
                // Dismissed first, so the HUD closes even when parsing throws.
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                int statusCode = jsonObject.getInt("response_code");
                // Any other code leaves the screen empty apart from the name, and no toast is
                // shown.
                if (statusCode == 200) {
                    positionLabel.setText(jsonObject.getString("position"));

                    // A new list is made each time, so the list held by an earlier adapter is not
                    // changed.
                    TimelineRowsList = new ArrayList<TimelineRow>();
                    JSONArray array = jsonObject.getJSONArray("route");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        TimelineRow row = new TimelineRow();

                        // The station is a nested object. getString returns its JSON text, which
                        // is parsed again here.
                        String station = json.getString("station");
                        JSONObject object = new JSONObject(station);
                        row.setStationCode(object.getString("code"));
                        row.setStationName(object.getString("name"));


                        row.setHasArrived(json.getBoolean("has_arrived"));
                        row.setHasDepart(json.getBoolean("has_departed"));
                        row.setActArriv(json.getString("actarr"));
                        row.setActDepart(json.getString("actdep"));
                        row.setScheduleArrv(json.getString("scharr"));


                        // The origin stop has scharr "source" and the last stop has schdep
                        // "destination". With origin X and end Y, the title "12345 Some Express"
                        // becomes "12345 Some Express X To Y", provided the origin comes first in
                        // the array.
                        if (json.getString("scharr").equalsIgnoreCase("source")) {
                            trainName = trainName + " " + object.getString("name");

                        }
                        if (json.getString("schdep").equalsIgnoreCase("destination")) {
                            trainName = trainName + " To " + object.getString("name");
                        }
                        row.setScheduleDepart(json.getString("schdep"));
                        // Only this exact text, ignoring case, counts as on time. "0 min late"
                        // goes to the parsing branch and shows "Late by : 0 hrs 0 mins".
                        if (json.getString("status").equalsIgnoreCase("0 mins late")) {
                            row.setStatus("On Time");
                        } else {
                            // The first word is the delay in minutes. For example, "135 mins late"
                            // gives 2 hrs 15 mins. A non-numeric first word throws, and the user
                            // is told that the status could not be loaded.
                            String[] s = json.getString("status").split(" ");
                            int hours = Integer.parseInt(s[0]) / 60;
                            int minnutesRemaining = Integer.parseInt(s[0]) % 60;
                            row.setStatus("Late by : " + hours + " hrs " + minnutesRemaining + " mins");
                        }
                        row.setScheduleDate(json.getString("scharr_date"));
                        row.setActArivDate(json.getString("actarr_date"));


                        // Three of the four arrival states are styled. The current stop (arrived,
                        // not departed) gets a black line and no image, passed stops get a light
                        // gray line with a gray circle, and upcoming stops get a black line with a
                        // gray circle. A row that has departed but not arrived matches none and
                        // keeps the TimelineRow defaults.
                        if (json.getBoolean("has_arrived") == true && json.getBoolean("has_departed") != true) {
                            row.setBellowLineColor(Color.BLACK);
                            row.setBellowLineSize(getBellowLineSize(1, 2));
                            row.setIsdepart(false);
                        } else if (json.getBoolean("has_arrived") == true && json.getBoolean("has_departed") == true) {
                            row.setBellowLineColor(Color.LTGRAY);
                            row.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.gray_circle));
                            row.setBellowLineSize(getBellowLineSize(1, 2));
                            row.setIsdepart(true);
                        } else if (json.getBoolean("has_arrived") == false && json.getBoolean("has_departed") == false) {
                            row.setBellowLineColor(Color.BLACK);
                            row.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.gray_circle));
                            row.setBellowLineSize(getBellowLineSize(1, 2));
                            row.setIsdepart(false);
                        }

                        row.setImageSize(getImageSize(1, 2));
                        TimelineRowsList.add(row);

                    }

                    // Set after the loop so the title includes the station names appended above.
                    trainNameLabel.setText(trainName);
                    myAdapter = new TimelineViewAdapter(this, 0,
                            TimelineRowsList, true);

                    listView.setAdapter(myAdapter);
                }


            } catch (Exception e) {
                // Any failure here, including a status whose first word is not a number, ends with
                // this toast, and rows built so far are not shown.
                e.printStackTrace();
                Toast.makeText(this, "Data couldn\u2019t be loaded on our servers. No data available.", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        if (actionId == 1) {
            // The error text is shown as given, then the HUD is closed.
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }

    }

    @Override
    public void onRequest() {

    }
}
