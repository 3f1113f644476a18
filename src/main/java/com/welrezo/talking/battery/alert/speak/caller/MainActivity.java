/*
 * Settings screen for the spoken alerts. Five image buttons each stand for one stored
 * PreferenceData switch: onCreate paints each button on or off from the stored value, and a tap
 * flips the stored value and the image together. The options menu opens a language dialog that
 * stores a language and country code pair, which NumberSpeechService uses to set its voice.
 * onCreate also clears the distinct flag so battery announcements are not left blocked, and sets
 * up the StartApp object that onResume and onBackPressed rely on.
 */
package com.welrezo.talking.battery.alert.speak.caller;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.List;

import preference.PreferenceData;

public class MainActivity extends ActionBarActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * The three arrays are parallel: the dialog row at index i stores language[i] and country[i],
	 * so an entry added to one must go at the same index in the other two. For example, tapping
	 * French (index 2) stores fra and FRA.
	 */
	String[] items = { "English(British)", "English(USA)", "French", "Spanish",
			"Italian", "Korean", "Neitherland", "Japenese", "Polish",
			"Chinees", "URDU", "German" };
	String[] language = { "eng", "eng", "fra", "spa", "ita", "kor", "nld",
			"jpn", "pol", "zho", "hin", "deu" };
	String[] country = { "GBR", "USA", "FRA", "ESP", "ITA", "KOR", "NLD",
			"JPN", "POL", "CHN", "IND", "DEU" };
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	TextToSpeech txttospeech;
	Button btn;
	boolean ttbtn1, ttbtn2, ttbtn3, ttbtn4, ttbtn5;
	ImageButton tbtn1, tbtn2, tbtn3, tbtn4, tbtn5;
	BroadcastReceiver BatteryReciever;
	LinearLayout adlayout;
	
	
	private AdView adview;
	private StartAppAd startAppAd;

	/**
	 * Returns true only when there is an active network that is connected or connecting; with no
	 * active network getActiveNetworkInfo gives null and the result is false.
	 */
	boolean isonline() {
		ConnectivityManager ConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NetInfo = ConnectManager.getActiveNetworkInfo();
		if (NetInfo != null && NetInfo.isConnectedOrConnecting())
		{

			return true;

		} else {
			return false;
		}
	}	

	/**
	 * Passes the back press to the StartApp object first, then to the normal back handling.
	 */
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.showSplash(this, savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
	StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID","YOUR_STARTAPP_APP_ID");
		// initadd must run here, since onResume and onBackPressed call methods on the startAppAd
		// it creates.
		initadd();
		// Clears a distinct flag that a ringing call may have left true, so BatteryReciever speaks
		// again.
		PreferenceData.setDistinct(MainActivity.this, false);
		tbtn1 = (ImageButton) findViewById(R.id.toggleButton1);

		tbtn2 = (ImageButton) findViewById(R.id.toggleButton2);

		tbtn3 = (ImageButton) findViewById(R.id.toggleButton3);

		tbtn4 = (ImageButton) findViewById(R.id.toggleButton4);

		tbtn5 = (ImageButton) findViewById(R.id.toggleButton5);

		tbtn1.setOnClickListener(this);
		tbtn2.setOnClickListener(this);
		tbtn3.setOnClickListener(this);
		tbtn4.setOnClickListener(this);
		tbtn5.setOnClickListener(this);
		// Each stored switch is shown with the on or off image; the same key is read again on each
		// tap in onClick.
		if (PreferenceData.getBatteryChargeAlert(getApplicationContext()) == true) {
			tbtn1.setImageResource(R.drawable.on);

		} else {
			tbtn1.setImageResource(R.drawable.off);
		}
		if (PreferenceData.getCallerName(getApplicationContext()) == true) {
			tbtn2.setImageResource(R.drawable.on);

		} else {
			tbtn2.setImageResource(R.drawable.off);
		}
		if (PreferenceData.getLowBatteryAlert(getApplicationContext()) == true) {
			tbtn3.setImageResource(R.drawable.on);

		} else {
			tbtn3.setImageResource(R.drawable.off);
		}
		if (PreferenceData.getFullBatteryAlert(getApplicationContext()) == true) {
			tbtn4.setImageResource(R.drawable.on);
		} else {
			tbtn4.setImageResource(R.drawable.off);
		}
		// When fast charging is stored as on, every installed app's background processes are asked
		// to be killed each time this screen is created. Turning the switch on in onClick only
		// stores it, and this loop does not run until the next onCreate.
		if (PreferenceData.getFastBatteryCharge(getApplicationContext()) == true) {
			tbtn5.setImageResource(R.drawable.on);
			
			PackageManager pm = getPackageManager();
			
			List<ApplicationInfo> pakages = pm
					.getInstalledApplications(0);
			ActivityManager mActivityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (int i = 0; i < pakages.size(); i++) {
				ApplicationInfo packageinfo = pakages.get(i);
				
				mActivityManager.killBackgroundProcesses(packageinfo.packageName);
			}

		} else {
			tbtn5.setImageResource(R.drawable.off);
		}
	}
	
	
	void initadd()
	{

       startAppAd = new StartAppAd(this);
		startAppAd.onResume();

	}

	@Override
	protected void onResume() {

		startAppAd.onResume();

		super.onResume();
	}

	/**
	 * Builds a single-choice language dialog. The choice is stored the moment a row is tapped, so
	 * ok and cancel only close the dialog and cancel does not undo a tapped choice.
	 */
	void Alert() {
		AlertDialog.Builder mybuilder = new AlertDialog.Builder(
				MainActivity.this);
		mybuilder.setTitle("Select Language");

		// Row 1, English(USA), is shown as checked each time, but nothing is stored until a row is
		// tapped.
		mybuilder.setSingleChoiceItems(items, 1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						PreferenceData.setLanguage(getApplicationContext(), language[which]);
						PreferenceData.setCountry(getApplicationContext(), country[which]);

					}
				});

		mybuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		mybuilder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		mybuilder.create();
		mybuilder.show();
	}

	void speek() {

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				txttospeech.speak("Jordan", TextToSpeech.QUEUE_FLUSH, null);

			}
		}, 1000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the settings item is handled here; other items go to the default handling.
		if (id == R.id.action_settings) {
			Alert();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		// Each case reads the stored switch, writes its opposite, then shows the matching image,
		// so a tap on an on switch turns it off and the reverse.
		switch (v.getId()) {
		// toggleButton1 is the charge alert, which BatteryReciever checks for both power connected
		// and power disconnected.
		case R.id.toggleButton1:

			if (PreferenceData.getBatteryChargeAlert(getApplicationContext()) == true) {
				PreferenceData.setBatteryChargeAlert(getApplicationContext(), false);
				tbtn1.setImageResource(R.drawable.off);
			} else {
				PreferenceData.setBatteryChargeAlert(getApplicationContext(), true);
				tbtn1.setImageResource(R.drawable.on);
			}

			break;

		// toggleButton2 is the caller-name switch that TelelistenerReciever checks before it
		// listens for an incoming call.
		case R.id.toggleButton2:
			if (PreferenceData.getCallerName(getApplicationContext()) == true) {
				PreferenceData.setCallerName(getApplicationContext(), false);
				tbtn2.setImageResource(R.drawable.off);
			} else {
				PreferenceData.setCallerName(getApplicationContext(), true);
				tbtn2.setImageResource(R.drawable.on);
			}
			break;
		// toggleButton3 is the low-battery alert and toggleButton4 the battery-okay alert, both
		// checked by BatteryReciever.
		case R.id.toggleButton3:
			if (PreferenceData.getLowBatteryAlert(getApplicationContext()) == true) {
				tbtn3.setImageResource(R.drawable.off);
				PreferenceData.setLowBatteryAlert(getApplicationContext(), false);
			} else {
				tbtn3.setImageResource(R.drawable.on);
				PreferenceData.setLowBatteryAlert(getApplicationContext(), true);
			}

			break;

		case R.id.toggleButton4:
			if (PreferenceData.getFullBatteryAlert(getApplicationContext()) == true) {
				tbtn4.setImageResource(R.drawable.off);

				PreferenceData.setFullBatteryAlert(getApplicationContext(), false);

			} else {
				tbtn4.setImageResource(R.drawable.on);
				PreferenceData.setFullBatteryAlert(getApplicationContext(), true);
			}
			break;

		case R.id.toggleButton5:
			if (PreferenceData.getFastBatteryCharge(getApplicationContext()) == true) {
				tbtn5.setImageResource(R.drawable.off);

				PreferenceData.setFastBatteryCharge(getApplicationContext(), false);

			} else {
				tbtn5.setImageResource(R.drawable.on);
				PreferenceData.setFastBatteryCharge(getApplicationContext(), true);
			}
			break;

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		editor = pref.edit();
		switch (buttonView.getId()) {
		case R.id.toggleButton1:

			if (isChecked) {
				PreferenceData.setBatteryChargeAlert(getApplicationContext(), true);

			} else {

				PreferenceData.setBatteryChargeAlert(getApplicationContext(), false);
			}

			break;

		case R.id.toggleButton2:
			if (isChecked) {
				PreferenceData.setCallerName(getApplicationContext(), true);

			} else {

				PreferenceData.setCallerName(getApplicationContext(), false);
			}
			break;
		case R.id.toggleButton3:
			if (isChecked) {
				PreferenceData.setLowBatteryAlert(getApplicationContext(), true);

			} else {
				PreferenceData.setLowBatteryAlert(getApplicationContext(), false);
			}

			break;

		case R.id.toggleButton4:
			if (isChecked) {
				PreferenceData.setFullBatteryAlert(getApplicationContext(), true);

			} else {
				PreferenceData.setFullBatteryAlert(getApplicationContext(), false);
			}

			break;

		case R.id.toggleButton5:
			if (isChecked) {
				PreferenceData.setFastBatteryCharge(getApplicationContext(), true);

			} else {
				PreferenceData.setFastBatteryCharge(getApplicationContext(), false);
			}

			break;

		}
	}

}
