package com.google.ads.mediation.admob;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the network that request extras are meant for. */
public class AdMobAdapter {
}
