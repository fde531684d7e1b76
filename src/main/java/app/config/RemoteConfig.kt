/*
 * Two Firebase shortcuts: one returns the shared FirebaseRemoteConfig instance, and the other
 * reads a single key's value from it.
 */
package app.config

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

fun Firebase.remoteConfig(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance()
}

fun FirebaseRemoteConfig.remoteValue(key: String): FirebaseRemoteConfigValue {
    return this.getValue(key)
}
