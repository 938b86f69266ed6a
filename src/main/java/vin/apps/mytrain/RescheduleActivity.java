/*
 * A fragment that lists the trains rescheduled on the device's current date. onCreateView inflates
 * the layout, starts the request in getCancelledTrain behind a blocking HUD, and loads a banner
 * ad. The reply arrives in onSuccess or onError under action id 1. When response_code is 200, each
 * "trains" entry becomes a CancelledTrainData row for RescheduleTrainAdaptor; other codes raise an
 * alert.
 */
package vin.apps.mytrain;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.RescheduleTrainAdaptor;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.CancelledTrainData;

public class RescheduleActivity extends Fragment implements RequestManager.RequestListener {

	ProgressDialog progressDialog;
	ListView trainListView;
	ArrayList<CancelledTrainData> trainlist;
	AdView mAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View vi = inflater.inflate(R.layout.activity_reschedule, container, false);
		trainListView=(ListView) vi.findViewById(R.id.scheduleTrainList);
		getCancelledTrain();

		mAdView = (AdView) vi.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		return vi;
	}

	public void getCancelledTrain()
	{
		progressDialog=new ProgressDialog(getActivity());

		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		progressDialog.show();
		progressDialog.setContentView(R.layout.progress_hud);

		// Today's date, in the device's default time zone and locale, becomes part of the request
		// path as day-month-year with dashes.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		Date date = new Date();
		String curentDate = formatter.format(date.getTime());

		RequestManager.getInstance().get(ApiCommon.baseURL+ApiCommon.reschedule_train+curentDate+ "/apikey/"+ApiCommon.ApiKey, this, 1);
	}
	@Override
	public void onRequest() {

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		if(actionId==1)
		{
			try {
				// Closed before parsing, so the HUD goes away even if the JSON is malformed.
				progressDialog.dismiss();

				// The list is created before the code check, so a non-200 reply still sets an
				// empty adapter below and clears any rows shown before.
				trainlist=new ArrayList<CancelledTrainData>();
				JSONObject json=new JSONObject(response);
				int response_code=json.getInt("response_code");
				if(response_code==200)
				{
					JSONArray jsonArray=json.getJSONArray("trains");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						// Both stations are nested objects. getString returns their JSON text,
						// which is parsed again below to read each name.
						String dest = jsonObject.getString("to_station");
						String source = jsonObject.getString("from_station");

						CancelledTrainData cData=new CancelledTrainData();
						cData.setTrainNumber(jsonObject.getString("number"));
						cData.setTrainName(jsonObject.getString("name"));
						cData.setTrainDate(jsonObject.getString("rescheduled_date"));
						cData.setTrainStartTime(jsonObject.getString("rescheduled_time"));
						cData.setTrainDestination(new JSONObject(dest).getString("name"));
						cData.setTrainSource(new JSONObject(source).getString("name"));
						trainlist.add(cData);
					}
				}
				else{
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					// Codes other than 204 and 405 get an alert with no message, only the OK
					// button.
					if (response_code==204){
						alert.setMessage("There is no any train reschduled");
					}
					if (response_code==405){
						alert.setMessage("Account Expired. Renewal was not completed on time.");
					}

					alert.setPositiveButton("OK", null);

					alert.create().show();
				}
				trainListView.setAdapter(new RescheduleTrainAdaptor(getActivity(), trainlist));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		// Only the HUD is closed; the user sees no message and the list stays as it was.
		if(actionId==1)
		{
			progressDialog.dismiss();
		}

	}
}
