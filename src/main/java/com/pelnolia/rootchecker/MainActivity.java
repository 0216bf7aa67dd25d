/*
 * Sets up a two-tab activity where one tab checks for root on a tap and the other shows build
 * details, the CPU name and the Android ID. onCreate puts the layout into the tab host and binds
 * the views through init. It then starts the banner and interstitial ad loads. The info tab is
 * filled only when phone-state permission is already granted on API 23 and up; otherwise the
 * permission is requested. Root detection looks for an executable su, first in fixed system
 * folders and then in each PATH directory.
 */
package com.pelnolia.rootchecker;

import android.Manifest;
import android.app.TabActivity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends TabActivity {
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    ImageView imageView;
    TextView textView, textViewbt,ANDROIDID,CPUNAME,sdk,ma,brand,device,model,release;
    LinearLayout tab2;
    private TabHost tabHost;
    /**
     * Content view ids for the tabs: index 0 is the ROOT tab and index 1 is the PHONE INFO tab.
     */
    private int[] ids = new int[] {
            R.id.tab1,
            R.id.tab2
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabHost = getTabHost();
        // The layout must be attached to the tab content view before addTab, because
        // setContent(id) looks the view up inside that container and fails if it is absent.
        LayoutInflater.from(this).inflate(R.layout.activity_main, tabHost.getTabContentView(),true);
       TabHost.TabSpec tab1 =  tabHost.newTabSpec("tab"+0);
        tab1.setIndicator("ROOT");
        tab1.setContent(ids[0]);
        tabHost.addTab(tab1);
        TabHost.TabSpec phoneInfoTab =  tabHost.newTabSpec("tab"+1);
        phoneInfoTab.setIndicator("PHONE INFO");
        phoneInfoTab.setContent(ids[1]);
        tabHost.addTab(phoneInfoTab);
// Must run before the listeners and setText calls below, which dereference the fields it assigns.
init();
        AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
       mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 1; the info fields are filled only in the else branch of this
                // same onCreate pass.
                requestPhoneStatePermission();
            } else {
                sdk.setText(Build.VERSION.SDK);
                ma.setText(Build.MANUFACTURER);
                brand.setText(Build.BRAND);
                device.setText(Build.DEVICE);
                model.setText(Build.MODEL);
                release.setText(Build.VERSION.RELEASE);
                CPUNAME.setText(getCpuName());
                String androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
                ANDROIDID.setText(androidId);

            }
        }

        textViewbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// The interstitial shows only if its earlier load has finished; otherwise the tap just logs and
// the root check still runs.
if (mInterstitialAd.isLoaded()){
    mInterstitialAd.show();
}else {
    Log.d("testt", "The interstitial wasn't loaded yet.");
}

                // Both branches start a new interstitial load, so the next tap can show a fresh
                // ad.
                if (isRootSystem()) {
                    textView.setText(getResources().getString(R.string.root));
                    textView.setTextColor(Color.GREEN);
                    imageView.setImageResource(R.drawable.sucess);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                } else {
                    textView.setText(getResources().getString(R.string.noroot));
                    textView.setTextColor(Color.RED);
                    imageView.setImageResource(R.drawable.notsucess);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("testt", "tab");
            }
        });

    }
    private void requestPhoneStatePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }
    private void init() {
        imageView = findViewById(R.id.img1);
        textView = findViewById(R.id.t1);
        textViewbt = findViewById(R.id.tbt1);
        sdk = findViewById(R.id.sdk);
        device = findViewById(R.id.device);
        brand = findViewById(R.id.brand);
        ma = findViewById(R.id.ma);
        release = findViewById(R.id.release);
        model = findViewById(R.id.model);
        CPUNAME = findViewById(R.id.cpuname);
        ANDROIDID = findViewById(R.id.androidid);
        tab2 = findViewById(R.id.tab2);

    }


    /**
     * The || short-circuits, so the PATH scan runs only when no system folder holds an executable
     * su.
     */
    public static boolean isRootSystem() {
        return isSuInSystemFolders()||isSuOnPath();
    }

    private static boolean isSuInSystemFolders() {
        try {
            // The trailing slashes let "su" be appended by plain concatenation, so "/system/xbin/"
            // becomes "/system/xbin/su".
            String[] paths = { "/system/bin/", "/system/xbin/",

                    "/system/sbin/", "/sbin/", "/vendor/bin/" };
            for (int i = 0; i < paths.length; i++) {
                File f = new File(paths[i]+"su");

                // A hit needs both existence and execute permission. Any exception jumps out of
                // the whole loop, skipping the remaining folders and returning false.
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }


    public static String getCpuName(){
        try(FileReader fStream =new FileReader("/proc/cpuinfo");
            BufferedReader in =new BufferedReader(fStream)){
            // Only the first line of /proc/cpuinfo is read, split at the first colon plus
            // whitespace into at most two parts. For example, "Processor\t: AArch64 Processor rev
            // 4" yields "AArch64 Processor rev 4".
            String cpuName[] = in.readLine().split(":\\s+", 2);
            return cpuName[1] ;
        }catch(FileNotFoundException e){
            e.printStackTrace();
            // Read failures give null, which setText then shows as empty text.
            return null;
        }catch(IOException e){
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isSuOnPath() {
        List<String> pathFilesName =  getPath();
        try {
            for (int i = 0; i < pathFilesName.size(); i++) {
                // The two-argument File constructor inserts the separator, so a PATH entry without
                // a trailing slash, such as "/system/bin", still becomes "/system/bin/su".
                File f = new File(pathFilesName.get(i), "su");
                System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());
                if (f.exists() && f.canExecute())
                    return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    private static List<String> getPath() {
        String allPath = System.getenv("PATH");
        // Splits PATH at each colon, so "/sbin:/system/bin" gives the list ["/sbin",
        // "/system/bin"].
        return  Arrays.asList(allPath.split(":"));
    }
}
