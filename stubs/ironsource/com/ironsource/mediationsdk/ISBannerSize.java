// Stand-in for the IronSource ad SDK (not served here): the banner size FirstFragment asks for.
package com.ironsource.mediationsdk;

/**
 * Carries no width or height, unlike the SDK's banner size.
 */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
