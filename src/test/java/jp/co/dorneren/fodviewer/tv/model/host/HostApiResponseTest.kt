/*
 * Decodes a hosts JSON through defaultDeserializer with HostApiResponseSerializer into a map keyed
 * by environment name, whose entries become an API host through toApiHost. The hosts helper builds
 * one "prod" entry with fixed hosts plus an extra "unknown" key, and the caller supplies one more
 * key-value pair, so each test varies only that line.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hosts file the app downloads at start, read through the app's own deserializer. */
@RunWith(RobolectricTestRunner::class)
class HostApiResponseTest {
    /**
     * search is spliced into the JSON as raw text, so callers pass a complete quoted key and
     * value.
     */
    private fun hosts(search: String) = """
        {"prod": {"cdn_host": "http://127.0.0.1:1/cdn", "fod_host": "http://127.0.0.1:1/fod",
          "rental_host": "http://127.0.0.1:1/rental", "resume_host": "http://127.0.0.1:1/resume",
          "my_list_host": "http://127.0.0.1:1/mylist", "fod_id_host": "http://127.0.0.1:1/id",
          $search, "unknown": 1}}
    """

    @Test
    fun readsEachHostIntoItsPlace() {
        val hosts = defaultDeserializer.decodeFromString(
            HostApiResponseSerializer(), hosts(""""search_host": "http://127.0.0.1:1/search""""))
        val api = hosts.getValue("prod").toApiHost()
        // The entry's "resume_host" URL is the one that lands in historyHost.
        assertEquals("/resume", api.historyHost.host.path)
        assertEquals("/search", api.searchHost.host.path)
        assertEquals(setOf("prod"), hosts.keys)
    }

    @Test
    fun rejectsAFileWithoutAHost() {
        assertThrows(SerializationException::class.java) {
            // With "search_host" replaced by another key, decoding throws. The first test shows
            // that the "unknown" key alone does not.
            defaultDeserializer.decodeFromString(HostApiResponseSerializer(), hosts(""""other": "x""""))
        }
    }
}
