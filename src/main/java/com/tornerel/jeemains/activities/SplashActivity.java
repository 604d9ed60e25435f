/*
 * Shows a themed splash screen, then opens DashboardActivity. It first starts the Audience Network
 * and AppLovin ad SDKs, with MAX as the AppLovin mediation provider. It then applies the saved
 * theme and night mode and colours the status bar and background from ThemePrefs. After 1.2
 * seconds it hands off through logAndStartActivity and finishes itself.
 */
package com.tornerel.jeemains.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.papers.core.utils.ThemePrefs;
import app.theme.support.ThemeUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.utils.Logger;
import com.tornerel.jeemains.R;

public class SplashActivity extends AppCompatActivity
{

    public RelativeLayout splashLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The initialisation callback is empty, so the splash timer below does not wait for the
        // SDK to finish initialising.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );

        // The theme and default night mode are set before super.onCreate and setContentView, so
        // the inflated layout picks up the chosen style.
        ThemePrefs settings = new ThemePrefs(this);
        setTheme(ThemeUtils.getThemeStyle(settings.getThemeId()));
        AppCompatDelegate.setDefaultNightMode(settings.isDarkTheme() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashLayout = findViewById(R.id.splashRelLayout);
        boolean isDarkTheme = settings.isDarkTheme();
        int accentColor = settings.getAccentColor();

        Window window = getWindow();
        // Dark theme gets a fixed near-black status bar, and light theme uses the user's accent
        // colour.
        if( isDarkTheme )
            window.setStatusBarColor(Color.parseColor("#0C0B0B"));
        else
            window.setStatusBarColor(accentColor);

        // The background follows the same split: the primary colour resource when dark, the accent
        // colour otherwise.
        if( settings.isDarkTheme() )
            splashLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        else
            splashLayout.setBackgroundColor(settings.getAccentColor());

        // A Handler made with no Looper binds to the current thread's looper, here the main
        // thread, so run() executes on the UI thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                logAndStartActivity(SplashActivity.this, new Intent(SplashActivity.this, DashboardActivity.class));
                // Finishing right after the dashboard starts takes the splash off the back stack,
                // so Back from the dashboard does not return here.
                SplashActivity.this.finish();

            }
        }, 1200L); //1200L is the delay
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
