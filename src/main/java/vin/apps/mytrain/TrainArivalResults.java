/*
 * Parses the JSON answer passed in the "response" string extra and lists one row per train.
 * onCreate fills arvDataList from the "trains" array before attaching the adapter, so the list
 * shows whatever was parsed. The Up arrow behaves like Back.
 */
package vin.apps.mytrain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import vin.apps.mytrain.adator.TrainArvAdaptor;
import vin.apps.mytrain.data.TrainArivalData;

/**
 * Lists the trains of the arrivals answer that TrainArivalActivity hands on in its "response"
 * extra.
 */
public class TrainArivalResults extends AppCompatActivity {

    /**
     * Initialised at the field so that the adapter always gets a list, empty when parsing fails at
     * once.
     */
    ArrayList<TrainArivalData> arvDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_arival_results);
        getSupportActionBar().setTitle("Trains Arrival");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // A missing extra, malformed JSON or a missing key throws into the catch below; rows
            // added before the failure are kept.
            JSONArray trains = new JSONObject(getIntent().getExtras().getString("response")).getJSONArray("trains");
            for (int i = 0; i < trains.length(); i++) {
                JSONObject json = trains.getJSONObject(i);
                TrainArivalData data = new TrainArivalData();
                // Each train needs all eight keys; a missing one stops the loop at that train.
                data.setTrainNumber(json.getString("number"));
                data.setTrainName(json.getString("name"));
                data.setSchArv(json.getString("scharr"));
                data.setSchDep(json.getString("schdep"));
                data.setActArv(json.getString("actarr"));
                data.setActDep(json.getString("actdep"));
                data.setArrDelay(json.getString("delayarr"));
                data.setDepDelay(json.getString("delaydep"));
                arvDataList.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try, so the list is attached even when parsing failed.
        ListView listView = (ListView) findViewById(R.id.arivalList);
        listView.setAdapter(new TrainArvAdaptor(this, arvDataList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen like Back; the superclass result is still returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
