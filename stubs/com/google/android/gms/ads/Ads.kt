// Stand-in for Google's Mobile Ads SDK, which no registry here serves: no ads; each call logs what it got.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View

object MobileAds {
    fun initialize(context: Context) = Log.i("MobileAds", "initialize ${context.packageName}")

    fun setRequestConfiguration(configuration: RequestConfiguration) =
        Log.i("MobileAds", "setRequestConfiguration testDeviceIds=${configuration.testDeviceIds}")
}

class RequestConfiguration(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = listOf<String>()
        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

class AdRequest(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val networkExtras = mutableMapOf<Class<*>, Bundle>()
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = apply { networkExtras[adapter] = extras }
        fun build() = AdRequest(networkExtras.toMap())
    }
}

/**
 * The real AdView reads its ad size and unit ID from these XML attributes; here they only reach
 * View.
 */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) = Log.i("AdView", "loadAd networkExtras=${request.networkExtras}")
}
