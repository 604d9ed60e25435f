// Stand-in for the AppLovin ad SDK (stubs/): the configuration handed to the init listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
