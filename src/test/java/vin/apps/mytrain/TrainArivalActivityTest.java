/*
 * Checks the arrivals search. A blank station starts nothing, and for Kota Jn the results list the
 * one call due in the window, with its delay and scheduled times.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

public class TrainArivalActivityTest extends AppTest {

    @Test
    public void listsTheTrainsDueWithinFourHours() throws Exception {
        // Pinning the server clock to 11:00 today makes the window start there on every run,
        // whatever the wall-clock time.
        server.clock = Clock.fixed(LocalDate.now().atTime(11, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        TrainArivalActivity activity = Robolectric.setupActivity(TrainArivalActivity.class);
        activity.stationName.setText(" ");
        activity.onSubmit(null);
        waitFor(() -> !activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        pick(activity.stationName, "Kot", "KOTA Kota Jn");
        activity.onSubmit(null);
        waitFor(() -> !activity.progressDialog.isShowing());
        TrainArivalResults results = next(activity, TrainArivalResults.class);
        ListView list = (ListView) results.findViewById(R.id.arivalList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12903", rowText(list, 0, R.id.train_number));
        assertEquals("Golden Temple Mail", rowText(list, 0, R.id.trainName));
        // The server writes lateness as hours:minutes, so 02:15 is 135 minutes. The 11:35 arrival
        // is then due at 13:50, inside a four-hour window from 11:00.
        assertEquals("Status: 02:15", rowText(list, 0, R.id.statusLabel));
        assertEquals("Sch Arv: 11:35", rowText(list, 0, R.id.schArv));
        assertEquals("Sch Dep: 11:45", rowText(list, 0, R.id.schDep));
    }
}
