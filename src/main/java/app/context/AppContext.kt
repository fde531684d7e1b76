package app.context

import android.content.Context

/**
 * Holds the application context; the application sets it in onCreate, before any screen runs.
 */
object AppContext {
    private lateinit var context: Context

    fun set(context: Context) {
        this.context = context.applicationContext
    }

    fun get(): Context = context
}
