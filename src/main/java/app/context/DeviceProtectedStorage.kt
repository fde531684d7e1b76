package app.context

import android.content.Context

/** The device-protected storage context of the application, opened on first use. */
object DeviceProtectedStorage {
    val context: Lazy<Context> = lazy { AppContext.get().createDeviceProtectedStorageContext() }
}
