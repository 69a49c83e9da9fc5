/*
 * Runs the app under Robolectric and prints the version text. It then taps the coin five times,
 * giving the main looper one second after each tap, and prints the resource name the coin's
 * background drawable was created from.
 */
package com.fenmevio.headstails

import android.os.Looper
import android.widget.TextView
import com.fenmevio.headstails.activity.MainActivity
import com.fenmevio.headstails.lib.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The app's start, hosted by Robolectric: `mvn -q test -Dtest=Launcher`. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        // Lines already captured are printed first. From the next line on, each new log line goes
        // straight to standard output, including the stubs' ads and consent lines written during
        // setup.
        ShadowLog.getLogs().forEach { println("${it.tag}: ${it.msg}") }
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(activity.requireViewById<TextView>(R.id.tvVersion).text)
        val coin = activity.requireViewById<android.view.View>(R.id.ivCoin)
        for (tap in 1..5) {
            coin.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("tap $tap: " + activity.resources.getResourceEntryName(shadowOf(coin.background!!).createdFromResId))
        }
    }
}
