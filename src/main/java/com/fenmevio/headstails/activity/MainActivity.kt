/*
 * Shows the coin screen, sends taps on the coin to CoinControl, displays the app version, and
 * loads the ad banner only after the consent flow allows it. onCreate asks the consent SDK for the
 * current consent status. If that status is unknown, not required or already obtained, the banner
 * loads at once. If consent is required and a form is available, a form is loaded and shown, and
 * the banner loads only after that form leaves the status OBTAINED. onPause stops CoinControl so
 * that no delayed flip callback runs while the activity is paused.
 */
package com.fenmevio.headstails.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fenmevio.headstails.databinding.ActivityMainBinding
import com.fenmevio.headstails.lib.CoinControl
import com.fenmevio.headstails.lib.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var coinControl: CoinControl

    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must come after the binding is inflated, because CoinControl's init at once sets
        // the coin view's background to the transition drawable that the first tap will play.
        coinControl = CoinControl(binding.ivCoin, binding.tvInfo)

        binding.ivCoin.setOnClickListener {
            coinControl.onCoinClick()
        }

        val pInfo = packageManager.getPackageInfo(packageName, 0)
        binding.tvVersion.text = String.format(getString(R.string.version), pInfo.versionName)

        initConsentInformation()
    }

    private fun initAdBanner() {
        val extras = Bundle()
        binding.adBanner.loadAd(
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        )
    }

    override fun onPause() {
        // Cancels any pending end-of-flip callback and clears the running flag, so taps work again
        // after resume. The coin keeps its current drawable, so the next tap replays the same
        // transition.
        coinControl.stop()
        super.onPause()
    }

    private fun initConsentInformation() {

        // These debug settings make the consent SDK treat this hashed test device as if it were in
        // the EEA, so the consent form path runs on that device.
        val debugSettings = ConsentDebugSettings.Builder(this)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("64600EB99A6C199650220D8E6062CC17")
            .build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        consentInformation.requestConsentInfoUpdate(this, params, {

            // Only a required consent goes through the form; every other status shows the banner
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN
                || consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
            ) {
                initAdBanner()
            } else if (consentInformation.isConsentFormAvailable) {
                loadConsentForm()
            }
        }, {
            // On this failure path no banner is loaded and no form is shown.
            Log.e("consent", "Failed to request consent information.")
        })
    }

    private fun loadConsentForm() {


        UserMessagingPlatform.loadConsentForm(this, {
            consentForm = it
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                // Each dismissal loads a fresh form, which is shown again only while the status
                // stays REQUIRED. The banner loads only once the status has become OBTAINED.
                consentForm.show(this){ formError ->

                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                        initAdBanner()
                    }

                    loadConsentForm()
                }
            }
        }, {
            Log.e("consent", "Failed to load consent form")
        })
    }
}
