/*
 * Runs three panels in one layout: a main menu and two lookup forms, one taking a station code and
 * one a station name. The button handlers switch which panel is visible and record in isHome
 * whether the menu is showing. onBackPressed uses that flag to return from a form to the menu
 * instead of closing the screen. Each form's submit handler starts GetStationDetailActivity with
 * the entered text under "code", plus a "key" of 1 for code lookup or 2 for name lookup.
 */
package vin.apps.mytrain;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class StationNameCodeAcitvity extends AppCompatActivity {
    ActionBar ab;
    LinearLayout stationCodeNameLayout, stationNameCodeLayout, mainLayout;
    EditText stationCodeNameText, stationNameCodeText;
    /**
     * True while the main menu panel is visible; either panel switch sets it false and
     * onBackPressed sets it back.
     */
    boolean isHome = true;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(color);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_name_code_acitvity);
        ab = getSupportActionBar();
        ab.setTitle("Search Stations");
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_red_shape));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setStatusBarColor(getResources().getColor(R.color.orenge_red));
        stationCodeNameText = (EditText) findViewById(R.id.station_code_name_text);
        stationNameCodeText = (EditText) findViewById(R.id.station_name_code_text);
        stationCodeNameLayout = (LinearLayout) findViewById(R.id.station_code_name_layout);
        stationNameCodeLayout = (LinearLayout) findViewById(R.id.station_name_to_code_layout);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through the overridden onBackPressed, so from a form it returns to the
        // menu rather than finishing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The clicked view must be a Button, since its text becomes the title. The field is cleared so
     * earlier input does not carry over.
     */
    public void stationNameToCode(View v) {
        isHome = false;
        Button b = (Button) v;
        ab.setTitle(b.getText().toString());
        stationNameCodeText.setText("");
        mainLayout.setVisibility(View.GONE);
        stationNameCodeLayout.setVisibility(View.VISIBLE);
        stationCodeNameLayout.setVisibility(View.GONE);
    }

    /**
     * Mirror of stationNameToCode for the code-to-name panel.
     */
    public void stationCodeToName(View v) {
        Button b = (Button) v;
        ab.setTitle(b.getText().toString());
        isHome = false;
        stationCodeNameText.setText("");
        mainLayout.setVisibility(View.GONE);
        stationNameCodeLayout.setVisibility(View.GONE);
        stationCodeNameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empty input shows an error on the field and nothing is started; key 1 marks a lookup by
     * code.
     */
    public void onStationCodeName(View v) {
        String code = stationCodeNameText.getText().toString();
        if (code.isEmpty()) {
            stationCodeNameText.setError("Enter station code");
        } else {
            Intent newIntent = new Intent(this, GetStationDetailActivity.class);
            newIntent.putExtra("key", 1);
            newIntent.putExtra("code", code);
            startActivity(newIntent);
        }
    }

    /**
     * The entered name is still sent under "code"; key 2 marks it as a name lookup.
     */
    public void onStationNameCode(View v) {
        String code = stationNameCodeText.getText().toString();
        if (code.isEmpty()) {
            stationNameCodeText.setError("Enter station name");
        } else {
            Intent newIntent = new Intent(this, GetStationDetailActivity.class);
            newIntent.putExtra("key", 2);
            newIntent.putExtra("code", code);
            startActivity(newIntent);
        }
    }

    /**
     * From the menu this closes the screen; from either form it restores the menu title and panel
     * and hides both forms.
     */
    @Override
    public void onBackPressed() {
        if (isHome) {
            finish();
        } else {
            ab.setTitle("Search Stations");
            isHome = true;
            mainLayout.setVisibility(View.VISIBLE);
            stationCodeNameLayout.setVisibility(View.GONE);
            stationNameCodeLayout.setVisibility(View.GONE);
        }
    }
}
