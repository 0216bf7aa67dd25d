/*
 * Checks MainActivity under Robolectric: its two tabs and ad banner, what a tap on tbt1 shows with
 * and without an executable su file, and how the phone-info fields depend on READ_PHONE_STATE.
 * putSu creates an su file, treating the whole PATH value as one folder, and the @After hook
 * deletes it so every test starts without one; RootRulesTest reuses both. start builds a fully
 * set-up activity for each test, text reads a TextView back as a String, and logged searches the
 * log lines under the tag "testt".
 */
package com.pelnolia.rootchecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The PATH folder that the pom gives the tests.
    static final File SU = new File(System.getenv("PATH"), "su");

    @After
    public void removeSu() {
        // The return value of delete is ignored, so tests that never call putSu also pass through
        // here.
        SU.delete();
    }

    static void putSu(boolean executable) throws Exception {
        // mkdirs creates the PATH folder if it is missing; createNewFile then leaves any existing
        // su in place.
        SU.getParentFile().mkdirs();
        SU.createNewFile();
        // With false the file still exists but cannot be run, which is the no-root case in
        // RootRulesTest.
        SU.setExecutable(executable);
    }

    private static MainActivity start() {
        // setup drives create, start, resume and visible, so whatever onCreate does, such as
        // checking permissions, has run before any assertion.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTwoTabsAndTheTab2PanelLogsATap() {
        MainActivity activity = start();
        TabHost tabHost = activity.getTabHost();
        assertEquals(2, tabHost.getTabWidget().getTabCount());
        assertEquals("ROOT", ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(android.R.id.title)).getText());
        assertEquals("PHONE INFO", ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title)).getText());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        // Switching to index 1 should make tab2 the current view and hide tab1.
        tabHost.setCurrentTab(1);
        assertEquals(activity.findViewById(R.id.tab2), tabHost.getCurrentView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab1).getVisibility());

        activity.findViewById(R.id.tab2).performClick();
        assertTrue(logged("tab"));
    }

    /**
     * Shared by both tap tests: a fresh activity, one click on tbt1, then the text, text colour
     * and drawable resource id of t1 and img1.
     */
    private static void assertTapShows(int stringId, int color, int drawableId) {
        MainActivity activity = start();
        activity.findViewById(R.id.tbt1).performClick();

        TextView t1 = activity.findViewById(R.id.t1);
        assertEquals(activity.getString(stringId), t1.getText().toString());
        assertEquals(color, t1.getCurrentTextColor());
        assertEquals(drawableId, shadowOf(((ImageView) activity.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId());
    }

    private static boolean logged(String msg) {
        // Compares the whole message, so a log line that only contains msg does not match.
        return ShadowLog.getLogsForTag("testt").stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void tapWithAnExecutableSuShowsRoot() throws Exception {
        putSu(true);
        assertTapShows(R.string.root, Color.GREEN, R.drawable.sucess);
    }

    @Test
    public void tapWithoutSuShowsNoRootAndLogsTheUnloadedInterstitial() {
        // No putSu here, so there is no su file; the interstitial message is expected because
        // InterstitialAd.isLoaded always returns false in this build.
        assertTapShows(R.string.noroot, Color.RED, R.drawable.notsucess);
        assertTrue(logged("The interstitial wasn't loaded yet."));
    }

    @Test
    public void grantedPhoneStateFillsThePhoneInfo() {
        // A fixed Android ID gives the androidid field a known value to compare against.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "9774d56d682e549c");
        // Granted before start, so the activity already has the permission when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = start();

        assertEquals(Build.VERSION.SDK, text(activity, R.id.sdk));
        assertEquals(Build.MANUFACTURER, text(activity, R.id.ma));
        assertEquals(Build.BRAND, text(activity, R.id.brand));
        assertEquals(Build.DEVICE, text(activity, R.id.device));
        assertEquals(Build.MODEL, text(activity, R.id.model));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.release));
        // Compared against getCpuName itself, so this only checks that the field is filled from
        // it.
        assertEquals(MainActivity.getCpuName(), text(activity, R.id.cpuname));
        assertEquals("9774d56d682e549c", text(activity, R.id.androidid));
    }

    @Test
    public void withoutPhoneStateItIsRequestedAndTheFieldsStayEmpty() {
        MainActivity activity = start();

        // Nothing is granted, so the activity should ask for READ_PHONE_STATE alone with request
        // code 1 and leave the fields empty.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals("", text(activity, R.id.sdk));
        assertEquals("", text(activity, R.id.androidid));
    }
}
