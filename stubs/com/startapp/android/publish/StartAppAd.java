// Stand-in for the StartApp ad service, which is not rebuilt here: it shows no ads and does
// nothing, so that MainActivity's calls run.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public static void init(Context context, String developerId, String appId) {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
