/*
 * Lets the user enter a name and a URL on a preference screen, then returns a launcher shortcut
 * that opens that URL. A footer button reads both values, normalises and checks them, and either
 * shows an error dialog or calls CreateIntentAndFinish, which sets the result and closes. An
 * incoming intent with the GoForIt extra skips the form and opens its URI at once.
 */
package com.quaverix.UrlShortcut;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;

public class LauncherShortcutActivity extends PreferenceActivity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// When asked to, open the given URL straight away
		Intent i = getIntent();
		// A missing extra defaults to false, so the form is shown; the view intent forwards only
		// the incoming data URI.
		if (i != null && i.getBooleanExtra("GoForIt", false)) {
			Intent goForIt = new Intent(Intent.ACTION_VIEW);
			goForIt.setData(i.getData());
			startActivity(goForIt);
			finish();
		} else {
			addPreferencesFromResource(R.xml.shortcut_maker);

			Button savebutton = new Button(this);
			getListView().addFooterView(savebutton);
			savebutton.setText("Create shortcut");
			savebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String error = null;
					String shortcutName = ((EditTextPreference) findPreference("ShortcutName")).getText();
					String urlString = ((EditTextPreference) findPreference("UrlToOpen")).getText();
					if (urlString.length() > 0 && !urlString.contains("://"))
						urlString = "http://" + urlString;
					Uri shortcutUrl = null;

					try {
						shortcutUrl = Uri.parse(urlString);
					} catch (Exception e) {
					}

					// Only the first failing check's message is shown.
					if (shortcutUrl == null) {
						error = "Please enter a valid URL";
					} else if (urlString.length() == 0) {
						error = "Please enter a URL";
					} else if (shortcutName.length() == 0) {
						error = "Please enter a name";
					}

					if (error != null) {
						new AlertDialog.Builder(LauncherShortcutActivity.this).setTitle("Oi!").setMessage(error)
								.setPositiveButton("Yes master", null).show();
					} else {
						CreateIntentAndFinish(shortcutName, shortcutUrl);
					}
				}
			});
		}
	}

	/**
	 * Packs the view intent, name and app icon into the result extras that the caller reads to
	 * build the shortcut.
	 */
	void CreateIntentAndFinish(String shortcutName, Uri shortcutUrl) {
		// Create shortcut intent to set the action to open the URL
		Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
		shortcutIntent.setData(shortcutUrl);
		// Start the viewer in a new task
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Create shortcut that will open the app with the action set correctly, and we return it
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		setResult(RESULT_OK, intent);
		finish();
	}
}
