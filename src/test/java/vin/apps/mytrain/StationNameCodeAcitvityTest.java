/*
 * Drives both station lookups. An empty form shows a field error and starts nothing. A filled form
 * opens the detail screen, with key 1 for a code query (KOTA) and key 2 for a name query (New
 * Delhi). Back steps from a form to the menu, and from the menu finishes the activity.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StationNameCodeAcitvityTest extends AppTest {

    @Test
    public void looksUpANameByCodeAndACodeByName() throws Exception {
        StationNameCodeAcitvity activity = Robolectric.setupActivity(StationNameCodeAcitvity.class);
        // The menu's second child opens the code-to-name form and hides the menu. The first child,
        // used below, opens the name-to-code form.
        activity.mainLayout.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.stationCodeNameLayout.getVisibility());
        activity.onStationCodeName(null);
        assertEquals("Enter station code", activity.stationCodeNameText.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.stationCodeNameText.setText("KOTA");
        activity.onStationCodeName(null);
        GetStationDetailActivity byCode = next(activity, GetStationDetailActivity.class);
        assertEquals(1, byCode.key);
        ListView codeList = byCode.stationListView;
        waitFor(() -> codeList.getAdapter() != null);
        // There is exactly one row because the server's code-to-name lookup keeps only the station
        // whose code equals the query, ignoring case.
        assertEquals(1, codeList.getAdapter().getCount());
        assertEquals("Kota Jn", rowText(codeList, 0, R.id.stationNameLabel));

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.GONE, activity.stationCodeNameLayout.getVisibility());
        activity.mainLayout.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.stationNameCodeLayout.getVisibility());
        activity.onStationNameCode(null);
        assertEquals("Enter station name", activity.stationNameCodeText.getError().toString());
        activity.stationNameCodeText.setText("New Delhi");
        activity.onStationNameCode(null);
        GetStationDetailActivity byName = next(activity, GetStationDetailActivity.class);
        assertEquals(2, byName.key);
        ListView nameList = byName.stationListView;
        waitFor(() -> nameList.getAdapter() != null);
        // The name lookup keeps every station whose name contains the query, so only the first
        // row's code is checked.
        assertEquals("NDLS", rowText(nameList, 0, R.id.stationCodeLabel));

        // The first back closes the form and shows the menu again. The second, from the menu,
        // finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
