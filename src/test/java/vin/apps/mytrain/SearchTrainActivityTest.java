/*
 * Runs a train search end to end against RailwayApiServer. Each submit with a field missing gives
 * one alert, and no search starts until source, destination and date are all set. The test then
 * checks the results screen's header, rows and colours for Mumbai Central to Vadodara. Last, it
 * checks that a row's route and fare labels start their screens with that train's number and the
 * search's codes and date.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTrainActivityTest extends AppTest {

    @Test
    public void findsTheTrainsBetweenTwoStations() throws Exception {
        SearchTrainActivity activity = Robolectric.setupActivity(SearchTrainActivity.class);
        activity.onSubmit(null);
        // Each submit reports only the earliest missing field, so the alerts come in a fixed
        // order: source, then destination, then date.
        assertEquals("Select source station", alertMessage());
        pick(activity.fromText, "Mum", "MMCT Mumbai Central");
        activity.onSubmit(null);
        assertEquals("Select destination station", alertMessage());
        pick(activity.toText, "Vad", "BRC Vadodara Jn");
        activity.onSubmit(null);
        assertEquals("Select date", alertMessage());
        // None of the three rejected submits started the results screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        String date = pickDate(activity.selectDateLabel, 1);
        // Once a station has been picked, blanking the source text brings back no alert. The
        // search still starts, with an empty from extra, as the next assert shows.
        activity.fromText.setText(" ");
        activity.onSubmit(null);
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
        pick(activity.fromText, "Mum", "MMCT Mumbai Central");
        activity.onSubmit(null);

        SearchResultActivity results = next(activity, SearchResultActivity.class);
        assertEquals("MMCT", results.from);
        assertEquals("BRC", results.to);
        assertEquals(date, results.date);
        ListView list = results.listView;
        // The test waits for an adapter before reading the list, since the rows rest on the
        // server's between answer.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Mumbai Central To Vadodara Jn", results.header.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // The rows keep the server's order, and between() takes that order from the data file, so
        // the Shatabdi is the third row.
        View shatabdi = list.getAdapter().getView(2, null, list);
        assertEquals("12009", ((android.widget.TextView) shatabdi.findViewById(R.id.numLabel)).getText().toString());
        assertEquals(Color.GREEN, colour(shatabdi, R.id.dayLabel6));
        assertEquals(Color.RED, colour(shatabdi, R.id.dayLabel7));
        assertEquals(Color.GREEN, colour(shatabdi, R.id.ccLabel));
        assertEquals(Color.RED, colour(shatabdi, R.id.slperLabel));

        shatabdi.findViewById(R.id.getRootLabel).performClick();
        Intent route = shadowOf(results).getNextStartedActivity();
        assertEquals(GetTrainRoutesActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("12009", route.getStringExtra("code"));
        shatabdi.findViewById(R.id.getFareLabel).performClick();
        Intent fare = shadowOf(results).getNextStartedActivity();
        assertEquals(TrainFairActivity.class.getName(), fare.getComponent().getClassName());
        assertEquals("12009", fare.getStringExtra("trainNumber"));
        assertEquals("Mumbai Vadodara Shatabdi", fare.getStringExtra("name"));
        assertEquals("MMCT", fare.getStringExtra("from"));
        assertEquals("BRC", fare.getStringExtra("to"));
        assertEquals(date, fare.getStringExtra("date"));
    }

    /**
     * This throws if the view has no background or its background is not a ColorDrawable, so it
     * only suits labels filled with a plain colour.
     */
    static int colour(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }
}
