/*
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus (not served here): what
 * MobileAds.initialize hands its listener; the app reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
