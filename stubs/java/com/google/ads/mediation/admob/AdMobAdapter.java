/*
 * Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter (not served here): the app names
 * the class only, as the key of an AdRequest's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
