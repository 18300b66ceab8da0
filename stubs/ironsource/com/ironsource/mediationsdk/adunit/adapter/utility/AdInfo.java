// Stand-in for the IronSource ad SDK (not served here): what an ad callback is about.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty here, unlike the SDK's AdInfo, which describes the ad served.
 */
public class AdInfo {
}
