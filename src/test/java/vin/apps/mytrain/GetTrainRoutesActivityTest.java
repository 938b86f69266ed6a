/*
 * Checks the train route screen, which is opened directly with a "code" extra. route builds the
 * activity and waits until its progress dialog closes, which happens on both success and failure,
 * so each test reads the list only after the request has finished.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import vin.apps.mytrain.apicommon.ApiCommon;

public class GetTrainRoutesActivityTest extends AppTest {

    static GetTrainRoutesActivity route(String code) throws InterruptedException {
        GetTrainRoutesActivity activity = Robolectric.buildActivity(GetTrainRoutesActivity.class,
                new Intent().putExtra("code", code)).setup().get();
        // Waits on the dialog rather than the adapter, since the failure cases never set an
        // adapter.
        waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void listsTheStopsFromStartToEnd() throws Exception {
        GetTrainRoutesActivity activity = route("12301");
        assertEquals(4, activity.trainRouteListview.getAdapter().getCount());
        // The first stop shows "Start" instead of an arrival time, and the last shows "End"
        // instead of a departure.
        assertEquals("Start", rowText(activity.trainRouteListview, 0, R.id.stationArivLabel));
        assertEquals("New Delhi(NDLS)", rowText(activity.trainRouteListview, 0, R.id.stationNameLabel));
        assertEquals("Kanpur Central(CNB)", rowText(activity.trainRouteListview, 1, R.id.stationNameLabel));
        assertEquals("21:35", rowText(activity.trainRouteListview, 1, R.id.stationArivLabel));
        // Halt is shown with " mins" and distance with " Km" appended.
        assertEquals("5 mins", rowText(activity.trainRouteListview, 1, R.id.haltLabel));
        assertEquals("440 Km", rowText(activity.trainRouteListview, 1, R.id.disLabel));
        assertEquals("End", rowText(activity.trainRouteListview, 3, R.id.depLabel));
        assertEquals("Howrah Rajdhani Express", ((android.widget.TextView) activity.findViewById(R.id.headerLabel)).getText().toString());
    }

    @Test
    public void anUnknownTrainOrANetworkErrorLeavesTheListEmptyAndClosesTheProgress() throws Exception {
        // Train 99999 gets no stops from the server, so no adapter is set.
        assertNull(route("99999").trainRouteListview.getAdapter());
        // With the server stopped, the next request fails at the network and goes through the
        // error path, which must still close the dialog.
        server.stop();
        GetTrainRoutesActivity offline = route("12301");
        assertNull(offline.trainRouteListview.getAdapter());
        assertFalse(offline.progressDialog.isShowing());
    }
}
