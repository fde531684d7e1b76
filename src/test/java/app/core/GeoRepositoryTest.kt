package app.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The geo check of a playback's geo access code, against the stand-in server's geo endpoint. */
@RunWith(RobolectricTestRunner::class)
class GeoRepositoryTest {

    @Test
    fun geoAccessCodeIsCheckedAgainstTheGeoEndpoint() = runBlocking {
        val server = StandInServer().start()
        try {
            assertTrue(GeoRepository().fetchGeo("geoac-1"))
            server.country = "US"
            assertFalse(GeoRepository().fetchGeo("geoac-1"))
        } finally {
            server.stop()
        }
    }
}
