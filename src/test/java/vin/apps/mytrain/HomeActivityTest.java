package vin.apps.mytrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsAndOpensEachScreen() {
        assertEquals(RailApplication.class, RuntimeEnvironment.getApplication().getClass());
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        System.out.println("MONO " + Typeface.MONOSPACE + " " + new java.util.Date());
        ((Button) home.findViewById(R.id.live_status)).performClick();
        assertEquals(LiveStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
