package jp.co.dorneren.fodviewer.tv.model.host

import app.cms.CmsEndpoint
import java.net.URL
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsApiResponse
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StandInHostTest {

    @Test
    fun appHostPointsTheHostsAndEndpointsAtTheStandInServer() {
        val server = StandInServer().start()
        try {
            val hostFile = URL((ApiHost.staticApiHost + "common/data/host_androidtv.json").toString()).readText()
            val apiHost = defaultDeserializer.decodeFromString(HostApiResponseSerializer(), hostFile).values.single().toApiHost()
            assertEquals("${server.base}/", apiHost.searchHost.host.toString())
            assertEquals(server.base, appHost("https://static.example/app/prd/common/data/x.json").substringBefore("/app/"))

            val endpoints = defaultDeserializer.decodeFromString(CmsApiResponse.serializer(),
                URL(appHost("https://static.example/app/prd/common/data/endpoints_androidtv.json")).readText())
            assertEquals(CmsEndpoint.values().map { it.endpointId }.toSet(), endpoints.endpoints!!.map { it.id }.toSet())
            assertEquals("${server.base}/cms/3310", endpoints.endpoints!!.single { it.id == 3310 }.url.toString())
        } finally {
            server.stop()
        }
    }
}
