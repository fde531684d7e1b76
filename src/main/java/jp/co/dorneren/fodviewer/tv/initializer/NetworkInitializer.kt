package jp.co.dorneren.fodviewer.tv.initializer

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.ids.HttpEngine
import com.github.kittinunf.fuel.core.FuelManager

@Keep
class NetworkInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val networkManager = FuelManager.instance

        // The engine takes the manager's own proxy and hook, so both are read from the
        // singleton here.
        networkManager.client = (
            HttpEngine(
                networkManager.proxy, networkManager.hook
            )
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
