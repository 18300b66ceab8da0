// Stand-in for the IronSource ad SDK (not served here): a failed load or show.
package com.ironsource.mediationsdk.logger;

/**
 * Empty in this stub, unlike the SDK class, which carries an error code and message.
 */
public class IronSourceError {
}
