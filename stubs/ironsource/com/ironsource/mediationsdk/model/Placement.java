// Stand-in for the IronSource ad SDK (not served here): the placement an ad was shown for.
package com.ironsource.mediationsdk.model;

public class Placement {
    /**
     * Stored without a getter, unlike the SDK's getPlacementName.
     */
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }
}
