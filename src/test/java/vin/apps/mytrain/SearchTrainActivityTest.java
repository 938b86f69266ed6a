package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTrainActivityTest extends AppTest {

    @Test
    public void offersStationsFromTheDatabaseAndStartsTheSearch() throws Exception {
        SearchTrainActivity activity = Robolectric.setupActivity(SearchTrainActivity.class);
        pick(activity.fromText, "Sur", "ST Surat");
        activity.onSubmit(null);
        assertEquals("Select destination station", alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        pick(activity.toText, "New", "NDLS New Delhi");
        activity.onSubmit(null);
        assertEquals("Select date", alertMessage());
        String date = pickDate(activity.selectDateLabel, 1);
        activity.onSubmit(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ST", intent.getStringExtra("from"));
        assertEquals("NDLS", intent.getStringExtra("to"));
        assertEquals(date, intent.getStringExtra("date"));
    }
}
