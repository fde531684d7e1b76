package sdk.extensions

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase

/**
 * FirebaseApp.getInstance() is called on every read; the result is never cached here.
 */
val Firebase.defaultInstance: FirebaseApp
    get() = FirebaseApp.getInstance()

fun Firebase.getInstanceWithContext(context: Context) = FirebaseApp.initializeApp(context)
