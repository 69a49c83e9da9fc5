// Stand-in for the AdMob adapter of Google's Mobile Ads SDK: only the class that keys a request's extras.
package com.google.ads.mediation.admob

class AdMobAdapter
