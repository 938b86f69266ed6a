/*
 * Fetches today's cancelled trains from the railway API and lists them in a fragment. onCreateView
 * inflates the reschedule layout, keeps its list view and at once calls getCancelledTrain. That
 * method shows a blocking progress dialog and sends a GET tagged with action id 1. RequestManager
 * then calls onSuccess or onError on this listener, and both dismiss that same dialog, so
 * getCancelledTrain must run before either callback. onSuccess builds trainlist from the "trains"
 * array and sets a list adapter, even an empty one when the answer is not a success.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vin.apps.mytrain.adator.CancelledTrainAdater;
import vin.apps.mytrain.apicommon.ApiCommon;
import vin.apps.mytrain.data.CancelledTrainData;

/**
 * Fragment listing trains cancelled today, in the manner of RescheduleActivity.
 */
public class CancelledTrainActivity extends Fragment implements RequestManager.RequestListener {
	/**
	 * Created in getCancelledTrain and dismissed in the callbacks, so it is shared between the
	 * request and its answer.
	 */
	ProgressDialog progressDialog;
	ListView trainListView;
	ArrayList<CancelledTrainData> trainlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vi = inflater.inflate(R.layout.activity_reschedule, container, false);
		trainListView = (ListView) vi.findViewById(R.id.scheduleTrainList);
		getCancelledTrain();
		return vi;
	}

	public void getCancelledTrain() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		progressDialog.show();
		// show() runs the dialog's own creation, which installs its default content, so the custom
		// progress_hud layout is set afterwards to replace it.
		progressDialog.setContentView(R.layout.progress_hud);
		// Zero-padded day, month and four-digit year joined by hyphens, in the default time zone,
		// placed between the cancelled_train path and "/apikey/". Action id 1 is the tag the
		// callbacks check.
		String curentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		RequestManager.getInstance().get(ApiCommon.baseURL + ApiCommon.cancelled_train + curentDate + "/apikey/" + ApiCommon.ApiKey, this, 1);
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		// Answers to any other action id are ignored.
		if (actionId == 1) {
			try {
				// The dialog is closed before parsing, so a malformed answer caught below still
				// leaves no spinner.
				progressDialog.dismiss();
				// A fresh list for each answer, so a repeated request replaces the rows rather
				// than appending to them.
				trainlist = new ArrayList<CancelledTrainData>();
				JSONObject json = new JSONObject(response);
				// getInt throws when the key is missing; the catch below then skips setting the
				// adapter.
				int response_code = json.getInt("response_code");
				if (response_code == 200) {
					JSONArray jsonArray = json.getJSONArray("trains");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						CancelledTrainData cData = new CancelledTrainData();
						cData.setTrainNumber(jsonObject.getString("number"));
						cData.setTrainName(jsonObject.getString("name"));
						// Only the name of each nested station object is kept; trainDate and
						// trainStartTime are not set here.
						cData.setTrainSource(jsonObject.getJSONObject("from_station").getString("name"));
						cData.setTrainDestination(jsonObject.getJSONObject("to_station").getString("name"));
						trainlist.add(cData);
					}
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					// The message appears only for 204, the code the empty-day test relies on;
					// other codes show the same OK dialog without that text.
					if (response_code == 204) {
						alert.setMessage("There is no any train cancelled");
					}
					alert.setPositiveButton("OK", null);
					alert.create().show();
				}
				// Reached on both branches, so a 204 day gets an adapter over an empty list.
				trainListView.setAdapter(new CancelledTrainAdater(getActivity(), trainlist));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		if (actionId == 1) {
			// A network failure only closes the dialog; no adapter is set and no message is shown.
			progressDialog.dismiss();
		}
	}
}
