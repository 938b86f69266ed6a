/*
 * Covers the live status search and the running status screen. The tests pick a train from the
 * autocomplete field, pick a date, submit and follow the intent; submitting also saves the search
 * in the recent live status table. The running status is checked against RailwayApiServer, with
 * its clock fixed where times matter, and also by calling onSuccess directly with an answer that
 * cannot be shown. One test runs the suggestion filter's protected performFiltering by reflection
 * to check that two passes keep separate results.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import vin.apps.mytrain.data.TrainModel;

public class LiveStatusActivityTest extends AppTest {

    @Test
    public void offersTrainsSavesTheSearchAndOpensTheRunningStatus() throws Exception {
        LiveStatusActivity live = Robolectric.setupActivity(LiveStatusActivity.class);
        ListAdapter loaded = live.trainNameText.getAdapter();
        live.trainNameText.setText("Gol");
        // Typing three letters must install a different adapter instance; assertNotSame compares
        // identity, not contents.
        assertNotSame("three letters reload the trains from the database", loaded, live.trainNameText.getAdapter());
        pick(live.trainNameText, "Golden", "12903 Golden Temple Mail");
        String date = pickDate(live.selectDateLabel, 1);
        live.submit(null);
        // A second helper on the same context opens the same database file, so the row written by
        // submit is visible here; moveToFirst is true only if at least one row exists.
        Cursor saved = new DatabaseHelper(live).getReadableDatabase().rawQuery(
                "select trainCode, trainName, searchDate from " + DatabaseHelper.RecentLiveStatusTable, null);
        assertTrue(saved.moveToFirst());
        // The code column holds the number part, and the name column holds the full suggestion
        // text.
        assertEquals("12903", saved.getString(0));
        assertEquals("12903 Golden Temple Mail", saved.getString(1));
        assertEquals(date, saved.getString(2));
        RunningStatusOfTrain status = next(live, RunningStatusOfTrain.class);
        assertEquals("12903", status.code);
        // doj is the same string the date label shows after pickDate.
        assertEquals(date, status.doj);
        assertEquals("12903 Golden Temple Mail", status.getIntent().getStringExtra("trainName"));
    }

    @Test
    public void showsWhereTheTrainIsAndEachStop() throws Exception {
        // Fixes the server clock at 22:00 today in the system zone, so the train's reported
        // position and stop times are the same on every run.
        server.clock = Clock.fixed(LocalDate.now().atTime(22, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        LiveStatusActivity live = Robolectric.setupActivity(LiveStatusActivity.class);
        pick(live.trainNameText, "Mumbai Raj", "12951 Mumbai Rajdhani Express");
        // 0 days picks today, the day the fixed clock is on.
        pickDate(live.selectDateLabel, 0);
        live.submit(null);
        RunningStatusOfTrain status = next(live, RunningStatusOfTrain.class);
        ListView list = status.listView;
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Train has departed from Vadodara Jn at 21:16", status.positionLabel.getText().toString());
        assertEquals("12951 Mumbai Rajdhani Express Mumbai Central To New Delhi", status.trainNameLabel.getText().toString());
        // Six stops; row 3 falls on the next day, as the date label below shows.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Vadodara Jn (BRC)", rowText(list, 2, R.id.stationLabel));
        assertEquals("On Time", rowText(list, 2, R.id.statusLabel));
        assertEquals("Sch Arv: 21:06   Act Arv: 21:06", rowText(list, 2, R.id.arrivalLabel));
        // English month abbreviations, with single-digit days not zero-padded.
        String nextDay = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH).format(LocalDate.now().plusDays(1));
        assertEquals("Sch Date: " + nextDay + "   Act Date: " + nextDay, rowText(list, 3, R.id.dateLabel));
    }

    @Test
    public void showsALateTrainsDelayInHoursAndMinutes() throws Exception {
        // Opens the running status screen directly with the three extras the search screen sends;
        // doj uses the dd-MM-yyyy form.
        Intent intent = new Intent().putExtra("code", "12903").putExtra("trainName", "12903 Golden Temple Mail")
                .putExtra("doj", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        RunningStatusOfTrain status = Robolectric.buildActivity(RunningStatusOfTrain.class, intent).setup().get();
        waitFor(() -> status.listView.getAdapter() != null);
        // The delay is split into hours and minutes after "Late by : ".
        assertEquals("Late by : 2 hrs 15 mins", rowText(status.listView, 0, R.id.statusLabel));
    }

    @Test
    public void aTrainOfOnlySpacesStillOpensTheRunningStatus() {
        LiveStatusActivity live = Robolectric.setupActivity(LiveStatusActivity.class);
        // Only spaces still open the next screen, with an empty code.
        live.trainNameText.setText("   ");
        live.submit(null);
        assertEquals("", next(live, RunningStatusOfTrain.class).code);
    }

    /** Filter passes run on a worker thread: a new pass must leave the results still to be shown alone. */
    @Test
    public void aNewFilterPassLeavesTheLastOnesSuggestionsAlone() throws Exception {
        LiveStatusActivity live = Robolectric.setupActivity(LiveStatusActivity.class);
        Filter filter = ((Filterable) live.trainNameText.getAdapter()).getFilter();
        // performFiltering is protected, and getDeclaredMethod finds it only on the concrete
        // filter class that declares it, so accessibility is forced.
        Method performFiltering = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        // The first pass's FilterResults is kept and read only after a second pass has run; if
        // both passes shared one list, "Mumbai" would overwrite the "Golden" rows.
        Object golden = performFiltering.invoke(filter, "Golden");
        performFiltering.invoke(filter, "Mumbai");
        List<TrainModel> shown = ReflectionHelpers.getField(golden, "values");
        // Exactly one train matches "Golden".
        assertEquals(1, shown.size());
        assertEquals("Golden Temple Mail", shown.get(0).getTrainName());
    }

    @Test
    public void tellsTheUserWhenTheStatusCannotBeRead() {
        // An empty doj; the answer below is fed straight to onSuccess with action id 1, without
        // any network.
        Intent intent = new Intent().putExtra("code", "12903").putExtra("trainName", "12903 Golden Temple Mail").putExtra("doj", "");
        RunningStatusOfTrain status = Robolectric.buildActivity(RunningStatusOfTrain.class, intent).setup().get();
        // A success code with an empty position and a stop that has no times must lead to the
        // error toast rather than the list.
        status.onSuccess("{\"response_code\":200,\"position\":\"\",\"route\":[{\"station\":{\"code\":\"MMCT\",\"name\":\"Mumbai Central\"}}]}", null, null, 1);
        // The expected text uses a typographic apostrophe, U+2019, not an ASCII quote.
        assertEquals("Data couldn\u2019t be loaded on our servers. No data available.", ShadowToast.getTextOfLatestToast());
    }
}
