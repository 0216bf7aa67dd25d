/*
 * Drives MainActivity through three scenes and prints each one instead of asserting. The first
 * start has no permission and shows the request, the second start comes after READ_PHONE_STATE is
 * granted, and the last scene taps tbt1 and the tab2 panel with the log going to stdout. print
 * steps through every tab and passes each tab's content to printViews, which lists the direct
 * children by resource entry name with their text and colour, or their image.
 */
package com.pelnolia.rootchecker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Random;

/**
 * Starts the app under Robolectric, its host here, and prints what each tab shows. Not a test:
 * run it alone with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's device has no Android ID: give it one where MainActivity looks for it.
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));

        System.out.println("== First start (fresh install) ==");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("asked for: " + Arrays.toString(request.requestedPermissions) + ", request code " + request.requestCode);
        print(activity);

        System.out.println("== Start after the user granted READ_PHONE_STATE ==");
        // The grant applies to the application, so only the activity built next sees it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity);

        System.out.println("== A tap on tbt1, then on the PHONE INFO panel ==");
        // Set only now, so log lines from the earlier starts are not printed.
        ShadowLog.stream = System.out;
        activity.findViewById(R.id.tbt1).performClick();
        activity.findViewById(R.id.tab2).performClick();
        // Shows tab1 again, after the tap on tbt1.
        printViews(activity.findViewById(R.id.tab1));
    }

    private static void print(MainActivity activity) {
        TabHost tabHost = activity.getTabHost();
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // The current tab must change first, or getCurrentView keeps returning tab 0's
            // content.
            tabHost.setCurrentTab(i);
            TextView title = tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            System.out.println("tab " + title.getText() + ":");
            printViews(tabHost.getCurrentView());
        }
    }

    private static void printViews(View tab) {
        // Assumes the tab content is a ViewGroup; nested groups are not walked.
        ViewGroup group = (ViewGroup) tab;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // getResourceEntryName throws Resources.NotFoundException for a child that has no id.
            String line = "  " + view.getResources().getResourceEntryName(view.getId()) + ": ";
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // Colour as ARGB hex, so Color.GREEN prints as ff00ff00.
                line += "\"" + text.getText() + "\" colour #" + Integer.toHexString(text.getCurrentTextColor());
            } else if (view instanceof ImageView) {
                line += "image " + view.getResources().getResourceName(
                        shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
            } else {
                line += view.getClass().getSimpleName();
            }
            System.out.println(line);
        }
    }
}
