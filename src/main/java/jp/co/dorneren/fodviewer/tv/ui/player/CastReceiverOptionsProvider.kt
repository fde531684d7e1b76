/*
 * Gives the Cast receiver SDK its options, built from the context with every builder setting left
 * at its default value.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.content.Context
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider

class CastReceiverOptionsProvider : ReceiverOptionsProvider {
    override fun getOptions(context: Context): CastReceiverOptions {
        return CastReceiverOptions.Builder(context).build()
    }
}
