/*
 * Makes Firebase ready during androidx.startup by initializing the default FirebaseApp from the
 * given context.
 */
package jp.co.dorneren.fodviewer.tv.initializer

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer

@Keep
class FirebaseInitializer : Initializer<Unit> {
    /**
     * Firebaseの機能を利用可能にする
     */
    override fun create(context: Context) {
        com.google.firebase.FirebaseApp.initializeApp(context)
    }

    /**
     * Empty, so nothing must run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
