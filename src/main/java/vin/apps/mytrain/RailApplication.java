/*
 * Runs once per process before any screen: sets up the shared RequestManager that the screens'
 * network calls use and replaces two default typefaces.
 */
package vin.apps.mytrain;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.android.volley.manager.RequestManager;

public class RailApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		RequestManager.getInstance().init(this);
		// These replace the typefaces the MONOSPACE and SANS_SERIF defaults resolve to, app-wide.
		FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/COOPBL.TTF");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/ApexRounded-Book.otf");
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here, before onCreate runs, so classes held in secondary dex files can be
		// loaded.
		MultiDex.install(this);
	}
}
