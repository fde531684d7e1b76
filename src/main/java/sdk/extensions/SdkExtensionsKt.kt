package sdk.extensions

import android.content.Context

import core.SdkApp

/**
 * SdkApp.getInstance() is called on every read; the result is never cached here.
 */
val SdkCompanion.defaultInstance: SdkApp
    get() = SdkApp.getInstance()

fun SdkCompanion.getInstanceWithContext(context: Context) = SdkApp.fromContext(context)
