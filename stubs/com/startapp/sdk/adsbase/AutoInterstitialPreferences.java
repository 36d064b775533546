// Stand-in for the StartApp ad SDK's AutoInterstitialPreferences: keeps the values it is given.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    public int secondsBetweenAds;
    public int activitiesBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        activitiesBetweenAds = activities;
        return this;
    }
}
