/*
 * Robolectric tests for LauncherShortcutActivity. Launched with ACTION_CREATE_SHORTCUT, the form
 * is filled through its two text preferences and submitted. The tests then check either the
 * returned shortcut intent or the dialog shown for empty fields. Launched with the GoForIt extra,
 * the activity instead opens the URL and finishes.
 */
package com.quaverix.UrlShortcut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherShortcutActivityTest {
	/**
	 * JUnit builds a new test instance per method, so each test gets a freshly created, started
	 * and resumed activity.
	 */
	LauncherShortcutActivity activity = Robolectric
			.buildActivity(LauncherShortcutActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();

	void fillAndClick(String name, String url) {
		((EditTextPreference) activity.findPreference("ShortcutName")).setText(name);
		((EditTextPreference) activity.findPreference("UrlToOpen")).setText(url);
		ListView list = activity.getListView();
		// Submits by clicking the last row of the preference list, so the submit item must stay
		// the final entry.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}

	@Test
	public void createsShortcutThatViewsTheUrl() {
		fillAndClick("Example", "example.com");
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		Intent view = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com", view.getDataString());
		assertEquals("Example", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsGetADialog() {
		fillAndClick("", "");
		assertEquals("Please enter a URL", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The URL is checked before the name, so the name message appears only once a URL is
		// present.
		fillAndClick("", "example.com");
		assertEquals("Please enter a name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void goForItOpensTheUrlStraightAway() {
		Intent start = new Intent().putExtra("GoForIt", true).setData(Uri.parse("https://example.com"));
		Activity opener = Robolectric.buildActivity(LauncherShortcutActivity.class, start).setup().get();
		Intent opened = shadowOf(opener).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// A URL that already has a scheme passes through unchanged.
		assertEquals("https://example.com", opened.getDataString());
		assertTrue(opener.isFinishing());
	}
}
