/*
 * TrainFairActivity alerts for age, quota and class in that order, then starts
 * FareDetailsActivity, which shows the server's fare, class, station and quota names. Started
 * directly for a journey the server cannot price, FareDetailsActivity shows the no-data alert and
 * leaves the fare blank.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrainFairActivityTest extends AppTest {

    @Test
    public void asksForEachFieldThenShowsTheFare() throws Exception {
        Intent intent = new Intent().putExtra("trainNumber", "12951").putExtra("name", "Mumbai Rajdhani Express")
                .putExtra("from", "MMCT").putExtra("to", "BRC").putExtra("date", "01-02-2027");
        // The extras are the ones a results row's fare label sends.
        TrainFairActivity activity = Robolectric.buildActivity(TrainFairActivity.class, intent).setup().get();
        activity.onSubmit(null);
        assertEquals("Select age group", alertMessage());
        activity.ageGroupText.setText("30");
        activity.onSubmit(null);
        assertEquals("Select travel quota", alertMessage());
        // The option's text carries the code in brackets, while FareDetailsActivity receives only
        // the code, TQ and 3A, as asserted below.
        assertEquals("TQ (Tatkal Quota)", choose(activity.selectQuotaLabel, 7));
        activity.onSubmit(null);
        assertEquals("Select travel class", alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("AC 3 Tier (3A)", choose(activity.travel_class_text, 3));
        activity.onSubmit(null);

        FareDetailsActivity fare = next(activity, FareDetailsActivity.class);
        assertEquals("TQ", fare.quota);
        assertEquals("3A", fare.pref);
        waitFor(() -> !fare.progressDialog.isShowing());
        assertEquals("706", fare.fareLabels[0].getText().toString());
        assertEquals("AC 3 Tier", fare.labels[0].getText().toString());
        // These names come from the server, which turns the MMCT and BRC codes into station names;
        // they are not taken from the extras.
        assertEquals("Mumbai Central", fare.sourceLabel.getText().toString());
        assertEquals("Vadodara Jn", fare.destLabel.getText().toString());
        assertEquals("Tatkal Quota", fare.quotaLabel.getText().toString());
        assertEquals("12951 Mumbai Rajdhani Express", fare.header.getText().toString());
    }

    @Test
    public void aFareThatCannotBeFoundSaysSo() throws Exception {
        // The server answers 404 here, because fare() prices a journey only when both stations are
        // known and the train calls at the source before the destination.
        Intent intent = new Intent().putExtra("code", "12951").putExtra("from", "HWH").putExtra("to", "NDLS")
                .putExtra("age", "30").putExtra("quota", "GN").putExtra("pref", "3A").putExtra("date", "01-02-2027");
        FareDetailsActivity fare = Robolectric.buildActivity(FareDetailsActivity.class, intent).setup().get();
        waitFor(() -> !fare.progressDialog.isShowing());
        assertEquals("Data couldn\u2019t be loaded on our servers. No data available.", alertMessage());
        assertEquals("", fare.fareLabels[0].getText().toString());
    }
}
