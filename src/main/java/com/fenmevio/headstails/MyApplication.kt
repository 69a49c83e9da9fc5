/*
 * Initializes the Mobile Ads SDK when the app process starts and registers a fixed list of device
 * ids as test devices for every later ad request.
 */
package com.fenmevio.headstails

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)

        val testDeviceIds = listOf(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "87F130BE332240052A1D8244A58FEDD1",
            "7F76EE3C770DEB72ED292DC5F71C03B2",
            "8E9E8909F2D8A4FB23CEEFDCFB6FCBE6",
            "77288E42C24E626314EDF9B1B943627F",
            "4BAA42A049914FF16AAAE73257BF0AC3"
        )
        // setTestDeviceIds replaces any earlier list, so every test device must be in this one
        // list.
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()

        MobileAds.setRequestConfiguration(configuration)
    }
}
