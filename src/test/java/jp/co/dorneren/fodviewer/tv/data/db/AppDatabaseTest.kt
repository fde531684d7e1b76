/*
 * Writes one player setting and one episode history through the app's Room database and reads each
 * back, all inside a single runBlocking body. The application is handed to AppContext before
 * FodApplication.AppState.database is first read, and the two DAOs are then used in turn: a keyed
 * upsert-style check for PlayerSetting rows, then insert, load and delete for EpisodeHistory rows.
 */
package jp.co.dorneren.fodviewer.tv.data.db

import app.context.AppContext
import app.history2.EpisodeHistory
import app.player2.PlayerSetting
import java.time.Duration
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The app's Room database opens through AppDatabase_Impl (schema check included) and its DAOs
// write and read back rows.
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun playerSettingsAndHistoriesAreStoredAndReadBack() = runBlocking {
        AppContext.set(RuntimeEnvironment.getApplication())
        val database = FodApplication.AppState.database
        val time = LocalDateTime.of(2024, 1, 31, 15, 30)

        val settings = database.historyDao()
        // The key must be absent before the first write, so the later read proves the rows came
        // from this test.
        assertNull(settings.findByKey("123_0"))
        settings.insert(PlayerSetting("123_0", true, true, "x1.0", "auto", true, false, time, time))
        // Same key "123_0" saved again with speed "x1.5" and the sixth value false, so the read
        // below shows the second write's values, not the inserted "x1.0" and true.
        settings.save(PlayerSetting("123_0", true, true, "x1.5", "auto", false, false, time, time))
        val stored = settings.findByKey("123_0")!!
        assertEquals("x1.5", stored.speed)
        assertEquals(false, stored.continued)

        val histories = database.questionnaireDao()
        val history = EpisodeHistory(EpisodeId("e1"), ProgramId("p1"), Duration.ofSeconds(30), Duration.ofSeconds(60), false, time, time)
        // Room returns -1 from an insert whose row was not written.
        assertNotEquals(-1L, histories.insertHistory(history))
        // assertEquals compares through EpisodeHistory's equals, so the ids, both durations, the
        // flag and both times must read back as written.
        assertEquals(listOf(history), histories.loadHistories())
        histories.removeByEpisodeId(EpisodeId("e1"))
        // Removing by the episode id leaves the history table empty again.
        assertEquals(emptyList<EpisodeHistory>(), histories.loadHistories())
    }
}
