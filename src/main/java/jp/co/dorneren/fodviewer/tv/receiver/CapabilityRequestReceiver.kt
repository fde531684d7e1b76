/*
 * Builds and sends a capabilities broadcast that tells one target package how to launch this app,
 * either to play content or to sign in. onReceive only forwards to requestCapabilities, which does
 * nothing on Android TV builds and otherwise checks stored credentials on a background coroutine.
 * With credentials it sends the play variant, and without them the sign-in variant.
 * createCapabilityIntent is the shared builder: both variants point at the same activity and carry
 * the same data-extra name, partner id and display name.
 */
package jp.co.dorneren.fodviewer.tv.receiver

import app.account2.AccountRepository
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CapabilityRequestReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("AmazonCatalog", "onReceive")
        requestCapabilities(context)
    }

    companion object {
        /**
         * forPlay only picks the key prefix of the three launch extras, PLAY_ or SIGNIN_. The
         * action, package and class values are the same in both branches. For example,
         * forPlay=true yields PLAY_INTENT_CLASS naming ExternallyLaunchedActivity.
         */
        fun createCapabilityIntent(context: Context, forPlay: Boolean): Intent {
            val capabilitiesIntent = Intent()

            // setPackage limits delivery to the single package named by the string resource,
            // rather than every receiver of this action.
            capabilitiesIntent.setPackage(context.getString(StringIds.capabilityTargetPackage))
            capabilitiesIntent.setAction("com.amazon.device.CAPABILITIES")
            if (forPlay) {
                capabilitiesIntent.putExtra(
                    "amazon.intent.extra.PLAY_INTENT_ACTION",
                    "android.intent.action.VIEW"
                )
                capabilitiesIntent.putExtra(
                    "amazon.intent.extra.PLAY_INTENT_PACKAGE",
                    "air.jp.co.dorneren.fodviewer.tv"
                )
                capabilitiesIntent.putExtra(
                    "amazon.intent.extra.PLAY_INTENT_CLASS",
                    "jp.co.dorneren.fodviewer.tv.ui.splash.ExternallyLaunchedActivity"
                )
            } else {
                capabilitiesIntent.putExtra(
                    "amazon.intent.extra.SIGNIN_INTENT_ACTION",
                    "android.intent.action.VIEW"
                )
                capabilitiesIntent.putExtra(
                    "amazon.intent.extra.SIGNIN_INTENT_PACKAGE",
                    "air.jp.co.dorneren.fodviewer.tv"
                )
                capabilitiesIntent.putExtra(
                    "amazon.intent.extra.SIGNIN_INTENT_CLASS",
                    "jp.co.dorneren.fodviewer.tv.ui.splash.ExternallyLaunchedActivity"
                )
            }
            // productId is declared as the data extra name in both variants, so it does not depend
            // on forPlay.
            capabilitiesIntent.putExtra("amazon.intent.extra.DATA_EXTRA_NAME", "productId")
            capabilitiesIntent.putExtra(
                "amazon.intent.extra.PARTNER_ID",
                context.getString(StringIds.amazonPartnerId)
            )
            capabilitiesIntent.putExtra(
                "amazon.intent.extra.DISPLAY_NAME",
                context.getString(StringIds.appDisplayName)
            )
            return capabilitiesIntent
        }

        fun requestCapabilities(context: Context) {
            // On Android TV builds no broadcast is sent at all.
            if (BuildConfigUtil.isAndroidTv()) {
                return
            }
            // hasCredentials runs inside the coroutine, not on the receiver's calling thread, and
            // the broadcast is sent only after it returns.
            GlobalScope.launch {
                val accountRepository = AccountRepository()
                val signedIn = accountRepository.hasCredentials()
                // signedIn=true sends the play extras and false sends the sign-in extras.
                context.sendBroadcast(createCapabilityIntent(context, signedIn))
            }
        }
    }
}
