/*
 * Lets the user choose a train and a travel date, records the search, and opens
 * RunningStatusOfTrain for it. Train suggestions come from NewTrainTable in a bundled SQLite file:
 * getTrainNameList reads every row into trainNameList and attaches a TrainListAdapter to the
 * auto-complete field. Tapping the date label opens a picker limited to yesterday through
 * tomorrow. submit stores the train code, full text and date in DatabaseHelper's recent-searches
 * table, then starts the status screen with "code", "doj" and "trainName" extras. An interstitial
 * ad is requested in onCreate and shown as soon as it loads.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.TrainListAdapter;
import vin.apps.mytrain.data.TrainModel;

public class LiveStatusActivity extends AppCompatActivity implements TextWatcher,RequestManager.RequestListener {

    ArrayAdapter adapter;
    AutoCompleteTextView trainNameText;
    TextView selectDateLabel;
    /**
     * Created once in the constructor, then refilled in place with clear() by getTrainNameList.
     */
    ArrayList<TrainModel> trainNameList;
    ProgressDialog progressDialog;
    String code = "";
    InterstitialAd interstitialAd;
    private static final String DB_NAME = "my_rail_db.sqlite";
    private static final String TABLE_NAME = "NewTrainTable";
    SQLiteDatabase db;
    ExternalDbOpenHelper dbOpenHelper;
    Runnable displayAd;
    Handler mHandler;


    public LiveStatusActivity() {
        trainNameList =  new ArrayList<TrainModel>();

    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null)
            getWindow().setStatusBarColor(colorId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getString(R.string.live_status));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be created before initControls, whose first call to getTrainNameList opens the
        // database through this helper.
        dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        initControls();
        showInterstrial();
    }

    /**
     * Nothing is checked: whatever the field and the date label hold is stored and passed on, so
     * an empty field gives an empty code.
     */
    public void submit(View v) {
        String code = trainNameText.getText().toString();
        String date = selectDateLabel.getText().toString();

        // The train number is the text before the first space. For example, "12345 Some Express"
        // gives "12345". The limit of -1 keeps empty elements, so empty input or input of only
        // spaces still gives index 0.
        String trainCode[] = code.split(" ", -1);

        // This is a separate database from the train list. The local db hides the field of the
        // same name, and the helper is closed right after the one insert.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("trainCode", trainCode[0]);
        cv.put("trainName", code);
        cv.put("searchDate", date);
        // insert reports failure by returning -1 rather than throwing, so the status screen still
        // opens when the row is not saved.
        db.insert(DatabaseHelper.RecentLiveStatusTable, null, cv);
        dbHelper.close();


        // The extra keys must match what RunningStatusOfTrain reads: "code", "doj" and
        // "trainName".
        Intent newIntent = new Intent(this, RunningStatusOfTrain.class);
        newIntent.putExtra("code", trainCode[0]);
        newIntent.putExtra("doj", date);
        newIntent.putExtra("trainName", code);

        startActivity(newIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    public void showInterstrial() {
        interstitialAd = new InterstitialAd(LiveStatusActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interestrial_ad_uni));
        loadAd();
    }

    void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as loading finishes, over whatever this screen is
                // showing at that moment.
                interstitialAd.show();
            }
        });
    }

    public void initControls() {
        trainNameText = (AutoCompleteTextView) findViewById(R.id.train_name_text);
        selectDateLabel = (TextView) findViewById(R.id.date_button);
        trainNameText.addTextChangedListener(this);

        // Runs once at start-up so the suggestions are ready before the user types.
        getTrainNameList("");

        trainNameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }


        });

        selectDateLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // Reloads only when the text is exactly 3 characters long. Typing "123" reloads, "1234"
        // does not, and deleting back to "123" reloads again.
        if (str.length() == 3){
            getTrainNameList(str);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Opens the bundled database, copies every row into trainNameList, closes the database, and
     * rebinds the adapter. Column 0 is the code with single quotes removed, so "'123'" becomes
     * "123", and column 1 is the name. The table's column order must stay that way.
     */
    private void getTrainNameList(String str){
       db = dbOpenHelper.openDataBase();
        trainNameList.clear();
        Cursor c=db.query(TABLE_NAME, null, null, null, null, null, null);
        c.getCount();
        while (c.moveToNext()){
            TrainModel trainModel = new TrainModel();
            trainModel.setTrainCode(c.getString(0).replaceAll("'",""));
            trainModel.setTrainName(c.getString(1));
            trainNameList.add(trainModel);
        }
        c.close();
        db.close();

        // Suggestions start to appear once three characters are typed, which matches the reload in
        // afterTextChanged.
        trainNameText.setThreshold(3);
        TrainListAdapter trainListAdapter = new TrainListAdapter(this, trainNameList);
        trainNameText.setAdapter(trainListAdapter);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if (actionId == 1) {
            try {
                trainNameList.clear();
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("trains");
                for (int i = 0; i < jsonArray.length(); i++) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {


    }


    @Override
    public void onRequest() {

    }

    private void showDatePicker(){
        // One Calendar supplies the dialog's starting date and then, shifted, the picker's bounds.
        // The listener later overwrites its date fields but keeps its time of day.
        final Calendar cal = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this,  new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                cal.set(year, monthOfYear, dayOfMonth);
                // The picker's monthOfYear is zero-based and Calendar.set takes it as is, while
                // the formatter prints it one-based, so 2 shows as "03". Locale.ENGLISH keeps the
                // digits ASCII whatever the device locale.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                selectDateLabel.setText(dateFormatter.format(cal.getTimeInMillis()));
            }
        },cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));



        // The maximum is read before the Calendar moves again. The step back is two days because
        // the Calendar already stands one day ahead of now.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        dpd.getDatePicker().setMaxDate(cal.getTimeInMillis()); //set tomorrow as maximum date permitted for selection
        cal.add(Calendar.DAY_OF_YEAR, -2);
        dpd.getDatePicker().setMinDate(cal.getTimeInMillis()); //set yesterday as minimum date permitted
        dpd.show();
    }


}
