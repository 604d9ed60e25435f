// Stand-in for the AppLovin ad SDK (stubs/): an ad error as its listeners receive it.
package com.applovin.mediation;

public interface MaxError {
}
