/*
 * Sends analytics to the Adjust SDK, with Braze's device id attached to sessions. The companion's
 * init builds an AdjustConfig, choosing sandbox or production from the debug flag. It routes every
 * SDK callback to a private handler, starts the SDK with Adjust.onCreate and registers
 * ActivityCallbacks so each activity resume and pause reaches Adjust. The instance methods report
 * either a TrackingEvent, mapped to a fixed token, or a Play Store subscription. On Fire TV
 * builds, init and trackEvent return at once, so nothing is configured or sent through them.
 */
package app.analytics.adjust

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.analytics.TrackingEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.LogLevel
import com.braze.Braze
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil

class AdjustTracker {

    /**
     * Builds an AdjustPlayStoreSubscription from the purchase fields exactly as given, with no
     * conversion of amount or currency, and hands it to Adjust.
     */
    fun trackSubscription(
        amount: Long,
        currency: String,
        sku: String,
        orderId: String,
        signature: String,
        purchaseToken: String,
        purchaseTimeMillis: Long,
    ) {
        val event = AdjustPlayStoreSubscription(
            amount,
            currency,
            sku,
            orderId,
            signature,
            purchaseToken
        )
        // The purchase time is not a constructor argument, so it has to be set here, before the
        // event is passed to trackPlayStoreSubscription.
        event.setPurchaseTime(purchaseTimeMillis)

        Adjust.trackPlayStoreSubscription(event)
    }

    fun trackEvent(event: TrackingEvent) {
        if (BuildConfigUtil.isFireTv()) return

        // The when is used as an expression and has no else branch, so it must cover every
        // TrackingEvent; a new TrackingEvent will not compile until it gets a token here.
        val token = when (event) {
            TrackingEvent.Login -> "7cov1p"
            TrackingEvent.RegUserComplete -> "tduob0"
            TrackingEvent.Restore -> "1n3igj"
        }

        val adjustEvent = AdjustEvent(token)
        Adjust.trackEvent(adjustEvent)
    }

    companion object {
        private const val APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"

        /**
         * These five values go to setAppSecret in init, in this order.
         */
        private const val secretId1 = 0L
        private const val secretId2 = 0L
        private const val secretId3 = 0L
        private const val secretId4 = 0L
        private const val secretId5 = 0L

        /**
         * Written only through setAdjustEnabled; init sets it to false as its last step.
         */
        private var enabled: Boolean = false

        /**
         * Turns the SDK off through Adjust.setEnabled and leaves the companion's enabled field as
         * it is.
         */
        fun disable() {
            Adjust.setEnabled(false)
        }

        fun init(app: FodApplication) {
            if (BuildConfigUtil.isFireTv()) return
            // The environment follows isSandbox: a debug build reports to sandbox and a release
            // build to production.
            val environment = if (isSandbox()) {
                AdjustConfig.ENVIRONMENT_SANDBOX
            } else {
                AdjustConfig.ENVIRONMENT_PRODUCTION
            }

            val config = AdjustConfig(app, APP_TOKEN, environment)

            config.setAppSecret(secretId1, secretId2, secretId3, secretId4, secretId5)

            // Each listener forwards to a private handler below; those handlers have empty bodies,
            // so callbacks are received and then ignored.
            config.setOnAttributionChangedListener { attribution ->
                onAttributionChanged(attribution)
            }

            config.setOnEventTrackingSucceededListener { successResult ->
                onEventTrackingSucceeded(successResult)
            }
            config.setOnEventTrackingFailedListener { failureResult ->
                onEventTrackingFailed(failureResult)
            }

            config.setOnSessionTrackingSucceededListener { successResult ->
                onSessionTrackingSucceeded(successResult)
            }
            config.setOnSessionTrackingFailedListener { failureResult ->
                onSessionTrackingFailed(failureResult)
            }

            // onDeeplinkResponse returns true for every link, including null.
            config.setOnDeeplinkResponseListener { deeplink ->
                onDeeplinkResponse(deeplink)
            }

            // Debug builds log at DEBUG, while release builds log errors only.
            if (BuildConfigUtil.isDebug()) {
                config.setLogLevel(LogLevel.DEBUG)
            } else {
                config.setLogLevel(LogLevel.ERROR)
            }

            config.setSendInBackground(true)
            // Session parameters are cleared before onCreate so that values left from earlier do
            // not carry over; braze_device_id is added afterwards.
            Adjust.resetSessionCallbackParameters()
            Adjust.resetSessionPartnerParameters()
            Adjust.onCreate(config)

            // Registered after onCreate, so resume and pause callbacks only reach an SDK that has
            // already been started.
            app.registerActivityLifecycleCallbacks(ActivityCallbacks())


            // Attaches the Braze device id to every session under the partner key braze_device_id.
            Adjust.addSessionPartnerParameter(
                "braze_device_id",
                Braze.Companion.getInstance(app).deviceId
            )

            setAdjustEnabled(false)
        }

        private fun onAttributionChanged(attribution: AdjustAttribution?) {}

        private fun onEventTrackingSucceeded(successResult: AdjustEventSuccess?) {}
        private fun onEventTrackingFailed(failureResult: AdjustEventFailure?) {}
        private fun onSessionTrackingSucceeded(successResult: AdjustSessionSuccess?) {}
        private fun onSessionTrackingFailed(failureResult: AdjustSessionFailure?) {}
        private fun onDeeplinkResponse(deeplink: Uri?): Boolean {
            return true
        }

        fun setAdjustEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * Returns true exactly when the build is a debug build.
         */
        fun isSandbox(): Boolean {
            return BuildConfigUtil.isDebug()
        }

    }

    /**
     * Only the resumed and paused callbacks do any work, by forwarding to Adjust.onResume and
     * Adjust.onPause; all the other callbacks return Unit.
     */
    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
