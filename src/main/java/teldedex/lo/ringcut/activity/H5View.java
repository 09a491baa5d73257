/*
 * Splash screen that sets up AdManager with a 30-second fallback interval and starts MobCells. It
 * then waits the remote loadingtime in milliseconds (default 2500) and requests an interstitial.
 * Whatever the result, it starts loading the native exit ad and opens MainActivity.
 */
package teldedex.lo.ringcut.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mobcells.MobCells;
import com.mobcells.OnlineConfig;

public class H5View extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdManager.initWithInterval(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", 30);

		MobCells.init(this,"YOUR_MOBCELLS_APP_KEY");

		// Wait for the configured splash time, then show an interstitial and open the main screen
		new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AdManager.initCallback(H5View.this, new AdManager.LoadCallback() {
							@Override
							public void onResult(int result) {
								// The result code is ignored, so success and failure both continue
								// to the main screen.
								AdManager.showExitAdWithCallback("YOUR_NATIVE_AD_UNIT_ID",null);
								openMain();
							}
						});
					}
				}, Integer.parseInt(OnlineConfig.getString(H5View.this, "loadingtime", "2500")));


	}

	/**
	 * Left empty so that back cannot leave the splash before it hands over.
	 */
	@Override
	public void onBackPressed() {

	}

	public void openMain(){
		Intent intent = new Intent();
		intent.setClass(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
}
