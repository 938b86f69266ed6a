/*
 * Base for the app's Robolectric tests. Before each test a new RailwayApiServer starts and
 * ApiCommon.baseURL is pointed at it, so every request the screens make goes there; after each
 * test the server stops. Static helpers drive the UI. waitFor pumps the main looper until a
 * condition holds, and next follows a started intent into a built activity. pick, pickDate and
 * choose fill fields as a user would and return the text shown.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import railwayapi.RailwayApiServer;
import vin.apps.mytrain.apicommon.ApiCommon;

/** Starts the railway API stand-in for each test and points the app at it; helpers for driving screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    RailwayApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new RailwayApiServer();
        // baseURL is static and is read when the URL is built, so it has to be set before any
        // screen sends a request; stopping the server during a test makes later requests fail at
        // the network.
        ApiCommon.baseURL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as Volley answers on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds from now. Each pass first idles the main looper so that callbacks posted
        // from Volley's threads run, then checks, then sleeps 20 ms to let those threads progress.
        // A condition that already holds returns after one pass.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /** Checks that from started the given screen, and brings that screen up with the same intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Returns and removes the oldest intent the screen started, so a later call sees the next
        // one; it is null when nothing was started, and the next line then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume, with the same extras the
        // app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into an autocomplete field, waits until the first suggestion is the one wanted and picks it. */
    static void pick(AutoCompleteTextView field, String typed, String shown) throws InterruptedException {
        field.setText(typed);
        // Filtering runs off the main thread, so the helper waits until the first suggestion,
        // converted with the adapter's own filter, reads as the wanted text; stale results from an
        // earlier pass would not match.
        waitFor(() -> field.getAdapter().getCount() > 0
                && shown.equals(((Filterable) field.getAdapter()).getFilter().convertResultToString(field.getAdapter().getItem(0)).toString()));
        field.showDropDown();
        // The drop-down's list is only reachable through AutoCompleteTextView's private mPopup
        // field, read here by reflection.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        // Clicking position 0 replaces the field's text with that suggestion's string, which the
        // assertion then checks.
        suggestions.performItemClick(null, 0, 0);
        assertEquals(shown, field.getText().toString());
    }

    /** Opens the label's date picker and sets the date days after today. */
    static String pickDate(TextView label, int days) {
        label.performClick();
        Calendar cal = Calendar.getInstance();
        // days may be 0 for today; adding rolls over month and year, so 2 days from a month's last
        // day lands in the next month.
        cal.add(Calendar.DAY_OF_YEAR, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog.updateDate expects.
        dialog.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button listeners run through a handler message, so the looper is idled before the
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return label.getText().toString();
    }

    /** Opens the label's choice dialog, checks the item at position and presses OK. */
    static String choose(TextView label, int position) {
        label.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In a single-choice list this checks the item at position; OK then applies the checked
        // item.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return label.getText().toString();
    }

    /** The message of the newest dialog, as ApiCommon.onShowErrorAlert shows it. */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard message view of the newest dialog, which is the alert when the last
        // dialog opened was one.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String rowText(ListView list, int position, int id) {
        // getView with no view to recycle inflates and binds the row afresh, so rows can be read
        // without the list being laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
