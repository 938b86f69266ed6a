/*
 * Opens each list fragment through the home screen's buttons and checks its rows against
 * RailwayApiServer's data for today. The empty-day tests replace the server's entry before the
 * fragment sends its request. show waits until the fragment's list exists and has an adapter; both
 * fragments set one on success and on an empty day.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rescheduled and the cancelled trains fragments, each shown from the launcher. */
public class RescheduleActivityTest extends AppTest {

    static ListView show(int button) throws InterruptedException {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(button).performClick();
        // The activity finds the fragment's list only after the transaction has run, so the view
        // may be null on early passes.
        waitFor(() -> home.findViewById(R.id.scheduleTrainList) != null
                && ((ListView) home.findViewById(R.id.scheduleTrainList)).getAdapter() != null);
        return (ListView) home.findViewById(R.id.scheduleTrainList);
    }

    @Test
    public void listsTodaysRescheduledTrains() throws Exception {
        ListView list = show(R.id.rescheduled_trains);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Golden Temple Mail", rowText(list, 0, R.id.trainName));
        assertEquals("Mumbai Central", rowText(list, 0, R.id.sourceLabel));
        // The expected date uses the same dd-MM-yyyy form the fragments send, followed by two line
        // breaks and the departure time.
        assertEquals("Sch Date: " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "\n\nSch. Dep: 23:40",
                rowText(list, 0, R.id.rdate));
    }

    @Test
    public void saysSoOnADayWithNoneRescheduled() throws Exception {
        // Replaces the rescheduled entry with an empty object before show, so the fragment's first
        // request already gets no trains.
        server.data.put("rescheduled", new JSONObject());
        assertEquals(0, show(R.id.rescheduled_trains).getAdapter().getCount());
        assertEquals("There is no any train reschduled", alertMessage());
    }

    @Test
    public void listsTodaysCancelledTrains() throws Exception {
        ListView list = show(R.id.cancelled_trains);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12311", rowText(list, 0, R.id.train_number));
        // The adapter prefixes the station names with "Source: " and "Destination: ".
        assertEquals("Source: Howrah Jn", rowText(list, 0, R.id.sourceLabel));
        assertEquals("Destination: New Delhi", rowText(list, 0, R.id.destinationLabel));
    }

    @Test
    public void saysSoOnADayWithNoneCancelled() throws Exception {
        // The cancelled entry becomes an empty array; CancelledTrainActivity shows the expected
        // message only for response code 204.
        server.data.put("cancelled", new JSONArray());
        assertEquals(0, show(R.id.cancelled_trains).getAdapter().getCount());
        assertEquals("There is no any train cancelled", alertMessage());
    }
}
