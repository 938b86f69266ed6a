/*
 * Shows the stop-by-stop route of one train, identified by the "code" extra of the launching
 * intent. onCreate prepares the labels, the list and the action bar, then getTrainPath opens a
 * blocking progress HUD and sends one GET through the shared RequestManager under action id 1. The
 * reply arrives in onSuccess or onError, and both close the HUD. When response_code is 200,
 * onSuccess turns the "route" array into RouteData rows for TrainRouteAdapter and puts the train's
 * name in the header.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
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

import vin.apps.mytrain.adator.TrainRouteAdapter;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.RouteData;

public class GetTrainRoutesActivity extends AppCompatActivity implements RequestManager.RequestListener {
    String code;
    ProgressDialog progressDialog;
    ListView trainRouteListview;
    ArrayList<RouteData> routeDataList;
    ArrayList<String> fullNameList;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int colorId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null)
            getWindow().setStatusBarColor(colorId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_train_routes);
        // The launching intent must carry extras, or getExtras() is null and this line throws. A
        // missing "code" becomes the text "null" in the request URL.
        code=getIntent().getExtras().getString("code");

        // Marquee text in a TextView only scrolls while the view is selected, so each label is
        // selected here in case its layout uses marquee ellipsizing.
        TextView marque=(TextView) findViewById(R.id.label1);
        marque.setSelected(true);
        TextView marque1=(TextView) findViewById(R.id.label2);
        marque1.setSelected(true);
        TextView marque2=(TextView) findViewById(R.id.label3);
        marque2.setSelected(true);
        TextView marque3=(TextView) findViewById(R.id.label4);
        marque3.setSelected(true);
        TextView marque4=(TextView) findViewById(R.id.label5);
        marque4.setSelected(true);

        trainRouteListview=(ListView) findViewById(R.id.routeList);

        setStatusBarColor(getResources().getColor(R.color.dk_gray));

        // The theme must provide an action bar, or getSupportActionBar() returns null here.
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Train Route");
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.dk_grey_shape));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getTrainPath();

    }
    public void getTrainPath()
    {
        // The HUD is not cancelable, so it stays until onSuccess or onError dismisses it. The
        // custom layout is set after show() because the dialog builds its own content the first
        // time it is shown.
        progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_hud);
        // Action id 1 is the value onSuccess and onError test for, so both callbacks handle this
        // request.
        RequestManager.getInstance().get(ApiCommon.baseURL+ApiCommon.train_route+code+"/apikey/"+ApiCommon.ApiKey,this,1);


    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if(actionId==1)
        {
            try {
                // Dismissed before parsing, so the HUD closes even when the JSON is malformed and
                // the catch below runs.
                progressDialog.dismiss();


                JSONObject json=new JSONObject(response);
                int response_code=json.getInt("response_code");
                // Any other code closes the HUD and leaves the list empty with no message.
                if(response_code==200)
                {
                    routeDataList=new ArrayList<RouteData>();
                    JSONArray jsonArray=json.getJSONArray("route");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        RouteData rData=new RouteData();
                        rData.setStationCode(jsonObject.getJSONObject("station").getString("code"));
                        rData.setFullName(jsonObject.getJSONObject("station").getString("name"));

                        // The first stop shows "Start" in place of its scharr, and the last shows
                        // "End" in place of its schdep. With three stops, the arrivals read Start,
                        // scharr, scharr and the departures read schdep, schdep, End. A one-stop
                        // route is both first and last.
                        if (i==0){
                            rData.setArival("Start");
                        }else{
                            rData.setArival(jsonObject.getString("scharr"));
                        }

                        if (i==jsonArray.length()-1){
                            rData.setDeparture("End");
                        }else{
                            rData.setDeparture(jsonObject.getString("schdep"));
                        }

                        rData.setDistance(jsonObject.getString("distance"));
                        rData.setHalts(jsonObject.getString("halt"));
                        routeDataList.add(rData);
                    }

                    trainRouteListview.setAdapter(new TrainRouteAdapter(this,routeDataList));

                    JSONObject job=json.getJSONObject("train");
                    TextView header = (TextView)findViewById(R.id.headerLabel);
                    header.setText(job.getString("name"));



                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        if(actionId==1)
        {
            progressDialog.dismiss();
        }
    }
}
