package com.pelnolia.rootchecker;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host set-up: Robolectric's own TabActivity and TabHost shadows fake the tabs, so these let the
 * framework's real TabActivity, TabHost and TabSpec code run.
 */
public class RealTabShadows {

    /**
     * Keeps ShadowTabActivity but hands out the framework's real TabHost.
     */
    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ShadowTabActivity {
        @RealObject
        private TabActivity realActivity;

        // ShadowTabActivity's getTabWidget() goes through this too.
        @Implementation
        @Override
        protected TabHost getTabHost() {
            // @Direct calls the real getTabHost() and bypasses this shadow, which would otherwise
            // call itself.
            return reflector(TabActivityReflector.class, realActivity).getTabHost();
        }
    }

    /**
     * Bare shadows replace Robolectric's faking ones, so the real TabHost and TabSpec code runs.
     */
    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    @ForType(TabActivity.class)
    interface TabActivityReflector {
        @Direct
        TabHost getTabHost();
    }
}
