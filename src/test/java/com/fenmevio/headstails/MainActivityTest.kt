/*
 * Drives MainActivity under Robolectric and checks ads start-up, the version text, consent and
 * coin flipping through the stubs' log lines and the views. Each test sets up its own activity in
 * the property initializers, and time moves only when idle runs the main looper.
 */
package com.fenmevio.headstails

import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fenmevio.headstails.activity.MainActivity
import com.fenmevio.headstails.lib.R
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val coin = controller.get().requireViewById<View>(R.id.ivCoin)
    private val info = controller.get().requireViewById<View>(R.id.tvInfo)

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startInitializesAdsWithSixTestDevices() {
        val lines = logs("MobileAds")
        assertEquals("initialize com.fenmevio.headstails", lines[0])
        // The ID list is logged through its toString, so the first ID follows the bracket and the
        // IDs are separated by commas: six pieces mean five commas, so six IDs.
        assertEquals("setRequestConfiguration testDeviceIds=[B3EEABB8EE11C2BE770B684D95219ECB", lines[1].substringBefore(','))
        assertEquals(6, lines[1].split(',').size)
    }

    @Test
    fun showsVersionLine() =
        assertEquals("Version 1.0", controller.get().requireViewById<TextView>(R.id.tvVersion).text.toString())

    @Test
    fun consentFormShownOnceThenBannerLoads() {
        assertEquals(1, logs("ConsentForm").size)
        assertEquals(ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(controller.get()).consentStatus)
        // Exactly one loadAd, whose extras map has one entry: an empty Bundle keyed by the
        // AdMobAdapter class.
        assertEquals(listOf("loadAd networkExtras={class com.google.ads.mediation.admob.AdMobAdapter=Bundle[{}]}"), logs("AdView"))
    }

    @Test
    fun flipIgnoresTapsAndNextStartsOnFaceItEndedOn() {
        // Kept so its last frame can be compared with the first frame of the background present
        // after the flip.
        val flip = coin.background as AnimationDrawable
        coin.performClick()
        assertEquals(View.INVISIBLE, info.visibility)
        idle(200)
        coin.performClick() // ignored, or it ends the next flip early
        // Waits 51 ms plus 30 ms per frame, on top of the 200 ms already passed; a 10-frame flip
        // gives 351 ms.
        idle(51L + flip.numberOfFrames * 30)
        assertEquals(View.VISIBLE, info.visibility)
        val next = coin.background as AnimationDrawable
        assertEquals(shadowOf(flip.getFrame(flip.numberOfFrames - 1)).createdFromResId, shadowOf(next.getFrame(0)).createdFromResId)
        coin.performClick()
        idle(250)
        assertEquals(View.INVISIBLE, info.visibility)
    }

    @Test
    fun pauseDropsFlipEndAndCoinFlipsAfterResume() {
        coin.performClick()
        controller.pause()
        // A full second after pausing mid-flip, the info text is still hidden, so the flip's end
        // was not applied while paused.
        idle(1000)
        assertEquals(View.INVISIBLE, info.visibility)
        controller.resume()
        coin.performClick()
        idle(1000)
        assertEquals(View.VISIBLE, info.visibility)
    }
}
