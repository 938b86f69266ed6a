/*
 * Home screen whose buttons all call open. Two of them add a fragment into the fragment container
 * and push that step on the back stack; the rest start separate activities. A back stack listener
 * hides the button panel while any entry is on the stack and shows it again when the stack
 * empties, so the Back press that removes a fragment brings the buttons back.
 */
package vin.apps.mytrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: one button a screen. The two fragments are shown over the buttons; Back returns to
 * them.
 */
public class HomeActivity extends AppCompatActivity {

    View buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        buttons = findViewById(R.id.buttons);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means no fragment is shown, so the buttons become visible; any
                // other count hides them.
                buttons.setVisibility(fragmentManager.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void open(View v) {
        int id = v.getId();
        if (id == R.id.rescheduled_trains || id == R.id.cancelled_trains) {
            Fragment fragment = id == R.id.rescheduled_trains ? new RescheduleActivity() : new CancelledTrainActivity();
            // add keeps the container's existing views, and addToBackStack(null) makes Back undo
            // this transaction. commit runs later, and the listener flips visibility when it does.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).addToBackStack(null).commit();
            return;
        }
        // Any id not matched here, including the station search button, falls through to
        // StationNameCodeAcitvity.
        Class<?> screen = id == R.id.live_status ? LiveStatusActivity.class
                : id == R.id.search_trains ? SearchTrainActivity.class
                : id == R.id.seat_availability ? CheckSeatAvalActivity.class
                : id == R.id.trains_arrival ? TrainArivalActivity.class
                : StationNameCodeAcitvity.class;
        startActivity(new Intent(this, screen));
    }
}
