// Stand-in for the AppLovin ad SDK (stubs/): lets the app's code run; no network, no ads.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Ignores the provider here, whereas the real SDK records it for mediation.
     */
    public void setMediationProvider(String provider) {
    }

    /** Reports the SDK as initialized at once. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
