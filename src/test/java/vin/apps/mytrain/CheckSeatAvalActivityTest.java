/*
 * Drives the seat availability form one field at a time. Each submit with a field missing shows an
 * alert naming the first missing field, in the order source, destination, date, train, and starts
 * nothing. A blank train name still starts the next screen, with an empty code. The test then
 * picks a train, quota and class, and checks the detail screen's fields and rows as
 * RailwayApiServer answers them.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CheckSeatAvalActivityTest extends AppTest {

    @Test
    public void asksForEachFieldThenShowsTheAvailability() throws Exception {
        CheckSeatAvalActivity activity = Robolectric.setupActivity(CheckSeatAvalActivity.class);
        // Defaults shown before any choice is made.
        assertEquals("GN (General Quota)", activity.selectQuotaLabel.getText().toString());
        assertEquals("First class (1A)", activity.travelClassLabel.getText().toString());
        activity.onSubmit(null);
        assertEquals("Select source station", alertMessage());
        pick(activity.fromStationNameText, "Mum", "MMCT Mumbai Central");
        activity.onSubmit(null);
        assertEquals("Select destination station", alertMessage());
        pick(activity.toStationNameText, "Kot", "KOTA Kota Jn");
        activity.onSubmit(null);
        assertEquals("Select date", alertMessage());
        String date = pickDate(activity.selectDateLabel, 2);
        activity.onSubmit(null);
        assertEquals("Select train name", alertMessage());
        // Null here means none of the four refused submits started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two spaces get past the "Select train name" check and produce an empty "code" extra.
        activity.trainNameOrNumberText.setText("  ");
        activity.onSubmit(null);
        // Reading this intent removes it, so the next call below sees the final submit's intent.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("code"));
        pick(activity.trainNameOrNumberText, "Golden", "12903 Golden Temple Mail");
        // Positions 1 and 4 in the quota and class choice lists; the label shows the chosen item's
        // text.
        assertEquals("LD (Ladies Quota)", choose(activity.selectQuotaLabel, 1));
        assertEquals("Sleeper Class (SL)", choose(activity.travelClassLabel, 4));
        activity.onSubmit(null);

        SeatAvalibilityDetail detail = next(activity, SeatAvalibilityDetail.class);
        // The detail screen holds the number from the picked suggestion and the short codes from
        // inside the label parentheses: "SL" and "LD".
        assertEquals("12903", detail.train);
        assertEquals("SL", detail.travelClass);
        assertEquals("LD", detail.quota);
        ListView list = detail.listView;
        // The adapter is set only once the server's answer has arrived.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("12903 Golden Temple Mail", detail.header.getText().toString());
        // Row 0 carries source, destination, class and quota; row 1 carries the picked date and
        // its status.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Mumbai Central (MMCT)", rowText(list, 0, R.id.sourceLabel));
        assertEquals("Kota Jn (KOTA)", rowText(list, 0, R.id.destinationLabel));
        assertEquals("Sleeper Class (SL)", rowText(list, 0, R.id.classLabel));
        assertEquals("Ladies Quota (LD)", rowText(list, 0, R.id.quotaLabel));
        assertEquals(date, rowText(list, 1, R.id.dayLabel));
        assertEquals("AVAILABLE-560", rowText(list, 1, R.id.statusLabel));
    }
}
