/*
 * Inflates activity_main with no parent and finds the coin, info, version and ad views once, when
 * constructed. Each lookup is asserted non-null and the root is cast, so a layout lacking one of
 * these IDs, or not rooted in a LinearLayout, throws inside inflate.
 */
package com.fenmevio.headstails.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenmevio.headstails.lib.R
import com.google.android.gms.ads.AdView

/** What view binding would generate from activity_main: there is no Gradle here. */
class ActivityMainBinding private constructor(val root: LinearLayout) {
    val ivCoin = root.findViewById<ImageView>(R.id.ivCoin)!!
    val tvInfo = root.findViewById<TextView>(R.id.tvInfo)!!
    val tvVersion = root.findViewById<TextView>(R.id.tvVersion)!!
    val adBanner = root.findViewById<AdView>(R.id.adBanner)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as LinearLayout)
    }
}
