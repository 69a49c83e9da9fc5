/*
 * Runs a heads-or-tails flip on an ImageView whose background is an AnimationDrawable. Each tap
 * hides the info text and plays the prepared transition once. After a delay it shows the text
 * again and prepares the next transition, from the face just shown to a newly drawn random face.
 * The tap, the delayed callback and stop all share the isRunning flag and the main-thread handler.
 */
package com.fenmevio.headstails.lib

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.random.Random

class CoinControl(private val coin: ImageView, private val info: TextView) {

    private val CARA = 0

    private var lastState = CARA
    /**
     * Starting at CARA means the first flip always starts from the CARA face.
     */
    private var newState = CARA

    private val handler = Handler(Looper.getMainLooper())

    private var isRunning = false

    init {
        initCoin()
    }

    fun onCoinClick() {

        // Taps during a flip are ignored until initCoin or stop clears the flag.
        if (isRunning) return
        isRunning = true

        setInfoVisibility(View.INVISIBLE)

        // Reads back the drawable that initCoin set. One-shot makes it play once and stay on its
        // last frame instead of looping.
        val animationDrawable = coin.background as AnimationDrawable
        animationDrawable.isOneShot = true
        animationDrawable.start()

        // Wait for the animation to finish before preparing the next flip
        val duration = 250 + (animationDrawable.numberOfFrames * 30).toLong()
        handler.postDelayed({
            animationDrawable.stop()
            setInfoVisibility(View.VISIBLE)
            initCoin()
        }, duration)
    }

    fun stop() {
        // Passing null removes every callback posted on this handler, and the end-of-flip runnable
        // is the only one posted.
        handler.removeCallbacksAndMessages(null)
        isRunning = false
    }

    private fun initCoin() {
        isRunning = false
        lastState = newState

        // Yields 0 or 1. A result of 0 is CARA and 1 selects a coroa drawable; for example, last 0
        // and new 1 picks cara_coroa.
        newState = Random.nextInt(0, 2)

        if (lastState == CARA) {
            if (newState == CARA) {
                setCoinBackground(R.drawable.coin_animation_cara_cara)
            } else {
                setCoinBackground(R.drawable.coin_animation_cara_coroa)
            }
        } else {
            if (newState == CARA) {
                setCoinBackground(R.drawable.coin_animation_coroa_cara)
            } else {
                setCoinBackground(R.drawable.coin_animation_coroa_coroa)
            }
        }
    }

    private fun setCoinBackground(background: Int) {
        coin.setBackgroundResource(background)
    }

    private fun setInfoVisibility(visibility: Int) {
        info.visibility = visibility
    }
}
