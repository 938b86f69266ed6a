/*
 * Checks app start-up and the home screen's routing. RailApplication must be the running
 * application and must already have replaced the MONOSPACE and SANS_SERIF defaults with asset
 * fonts. Each activity button must start its screen. Each fragment button must put its fragment in
 * R.id.fragment and hide the buttons, and Back must remove the fragment and show the buttons
 * again.
 */
package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

public class HomeActivityTest extends AppTest {

    @Test
    public void startsTheAppAndOpensEachScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RailApplication);
        // The shadow's family name is the asset path the typeface was created from.
        assertEquals("fonts/COOPBL.TTF", fontOf(Typeface.MONOSPACE));
        assertEquals("fonts/ApexRounded-Book.otf", fontOf(Typeface.SANS_SERIF));
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        int[] buttons = {R.id.live_status, R.id.search_trains, R.id.seat_availability, R.id.trains_arrival, R.id.search_stations};
        Class<?>[] screens = {LiveStatusActivity.class, SearchTrainActivity.class, CheckSeatAvalActivity.class,
                TrainArivalActivity.class, StationNameCodeAcitvity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Reading the intent removes it, so each pass checks only the screen its own click
            // started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        int[] fragmentButtons = {R.id.rescheduled_trains, R.id.cancelled_trains};
        Class<?>[] fragments = {RescheduleActivity.class, CancelledTrainActivity.class};
        for (int i = 0; i < fragmentButtons.length; i++) {
            home.findViewById(fragmentButtons[i]).performClick();
            // The fragment transaction and the back stack listener run later, so the looper is
            // idled before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], home.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass());
            assertEquals(View.GONE, home.buttons.getVisibility());
            // Back pops the transaction; after idling, the container is empty and the stack count
            // is back to 0.
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment));
            assertEquals(View.VISIBLE, home.buttons.getVisibility());
        }
    }

    static String fontOf(Typeface typeface) {
        // ShadowLegacyTypeface keeps the description the typeface was built from, which this
        // reads.
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }
}
