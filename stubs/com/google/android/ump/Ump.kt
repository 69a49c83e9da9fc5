// Stand-in for Google's consent SDK, not served here: consent is REQUIRED with a form for the EEA
// debug geography, else NOT_REQUIRED; showing the form logs a line and gives OBTAINED.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.util.Log

class FormError

class ConsentDebugSettings private constructor(val debugGeography: DebugGeography?) {
    enum class DebugGeography { DEBUG_GEOGRAPHY_EEA }

    class Builder(context: Context) {
        private var debugGeography: DebugGeography? = null
        fun setDebugGeography(geography: DebugGeography) = apply { debugGeography = geography }
        /**
         * The ID is ignored here, unlike the real builder, which marks that device as a test
         * device so debug settings apply to it.
         */
        fun addTestDeviceHashedId(hashedId: String) = this
        fun build() = ConsentDebugSettings(debugGeography)
    }
}

class ConsentRequestParameters private constructor(val debugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        fun setConsentDebugSettings(settings: ConsentDebugSettings) = apply { debugSettings = settings }
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this
        fun build() = ConsentRequestParameters(debugSettings)
    }
}

class ConsentInformation {
    enum class ConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

    var consentStatus = ConsentStatus.UNKNOWN
    var isConsentFormAvailable = false

    fun requestConsentInfoUpdate(
        activity: Activity, params: ConsentRequestParameters, onUpdated: () -> Unit, onFailed: (FormError) -> Unit
    ) {
        isConsentFormAvailable = params.debugSettings?.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
        consentStatus = if (isConsentFormAvailable) ConsentStatus.REQUIRED else ConsentStatus.NOT_REQUIRED
        // Calls back at once and never calls onFailed, whereas the real SDK updates
        // asynchronously.
        onUpdated()
    }
}

class ConsentForm {
    fun show(activity: Activity, onDismissed: (FormError?) -> Unit) {
        Log.i("ConsentForm", "show ${activity.localClassName}")
        UserMessagingPlatform.getConsentInformation(activity).consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        onDismissed(null)
    }
}

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()
    fun getConsentInformation(context: Context) = consentInformation
    fun loadConsentForm(context: Context, onLoaded: (ConsentForm) -> Unit, onFailed: (FormError) -> Unit) =
        onLoaded(ConsentForm())
}
