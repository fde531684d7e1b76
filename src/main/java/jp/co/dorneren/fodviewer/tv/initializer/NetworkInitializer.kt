package jp.co.dorneren.fodviewer.tv.initializer

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.ids.HttpEngine
import network.NetworkManager

@Keep
class NetworkInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val networkManager = NetworkManager.getInstance()

        // The engine takes the manager's own proxy and listener, so both are read from the
        // singleton here.
        networkManager.setEngine(
            HttpEngine(
                networkManager.proxy, networkManager.listener
            )
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
