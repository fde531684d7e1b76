/*
 * Checks that a store backed by SharedPreferences reads back a written string and int, and that
 * setting the string to null reads back null. Store is reached through the SuspendSingletonHolder
 * companion.
 */
package app.prefs

import app.context.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {

    class Store private constructor() : SharedPreferencesStore("test_store") {
        val text = StringPreference(this, "TEXT", null)
        val number = IntPreference(this, "NUMBER", -1)

        companion object : SuspendSingletonHolder<Store>(::Store)
    }

    @Test
    fun valuesWrittenAreReadBackAndNullRemoves() = runBlocking {
        // Set before the first Store.get().
        AppContext.set(RuntimeEnvironment.getApplication())
        val store = Store.get()
        assertNull(store.text.get())
        // Before any write, each preference reads back the default given in Store: null and -1.
        assertEquals(-1, store.number.value)

        store.text.set("2024/01/31 15:30:00")
        store.number.setValue(3)
        assertEquals("2024/01/31 15:30:00", Store.get().text.get())
        assertEquals(3, Store.get().number.value)

        // Writing null clears the value, so get returns the default, which is null here.
        store.text.set(null)
        assertNull(store.text.get())
    }
}
