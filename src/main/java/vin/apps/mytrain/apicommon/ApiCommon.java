/*
 * Holds the shared settings for a rail information web service and a helper that shows an error
 * message dialog. The path fragments are appended to baseURL. Several end in a slash so an
 * identifier can follow, while liveStatus and train_auto_complete do not.
 */
package vin.apps.mytrain.apicommon;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ApiCommon {

    /**
     * These are public, non-final static fields, so any caller can reassign them at runtime.
     */
    public static String ApiKey = "YOUR_API_KEY";
    public static String baseURL = "https://api.railwayapi.com/v2";
    public static String liveStatus = "/live/train";
    public static String pnr_status = "/pnr-status/pnr/";
    public static String train_route = "/route/train/";
    public static String seat_availability = "/check-seat/train/";
    public static String train_between_station = "/between/source/";
    public static String train_name_number = "/name_number/train/";
    public static String train_fair = "/fare/train/";
    public static String cancelled_train = "/cancelled/date/";
    public static String reschedule_train = "/rescheduled/date/";
    public static String statin_name_to_code = "/name-to-code/station/";
    public static String staion_code_to_name = "/code-to-name/code/";
    public static String station_auto_complete = "/suggest-station/name/";
    public static String train_auto_complete = "/suggest-train/train";


    public static void onShowErrorAlert(Context context, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(msg);
        // A null listener means tapping OK only dismisses the dialog.
        alert.setPositiveButton("OK",null);
        alert.create().show();
    }
}
