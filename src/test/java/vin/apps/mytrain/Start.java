/*
 * Starts RailwayApiServer and the home screen once, then prints the title and the text of each
 * button, asserting nothing. It is a manual smoke run rather than a check.
 */
package vin.apps.mytrain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import railwayapi.RailwayApiServer;
import vin.apps.mytrain.apicommon.ApiCommon;

/**
 * Starts the app (README: mvn -B test -Dtest=Start): the railway API stand-in first, then
 * RailApplication and HomeActivity under Robolectric, and prints what the launcher shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        RailwayApiServer server = new RailwayApiServer();
        // Set before the activity is built, so that any request it makes goes to this server.
        ApiCommon.baseURL = server.baseUrl();
        System.out.println("Railway API stand-in at " + server.baseUrl());
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        System.out.println(home.getTitle());
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.buttons);
        // Every child of the buttons group must be a TextView, or the cast fails.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            System.out.println("  [" + ((TextView) button).getText() + "]");
        }
        server.stop();
    }
}
