/*
 * Registers HomeScreen under TvContract's authority and runs the single scheduled
 * ChannelUpdaterJob by hand, then checks that one channel and three preview programs were
 * inserted. The first program's intent URI is resolved through the manifest, opened in
 * ExternallyLaunchedActivity and followed to a SeriesDetailActivity showing Harbour Lights.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.app.Activity
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launcherIntent
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.receiver.ChannelUpdaterJob
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Opening the app from outside: the app's start schedules ChannelUpdaterJob, which publishes the server's
 * popular titles (category TV0013) as the TV home channel's preview programs; a program opens the title it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ExternalLaunchTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeChannelProgramOpensItsTitle() {
        startedBefore(server)
        val app = RuntimeEnvironment.getApplication()
        launcherIntent()
        // The provider is set up before the job runs, so the job's inserts land in this instance's
        // lists, which the test then reads.
        val home = Robolectric.setupContentProvider(HomeScreen::class.java, TvContract.AUTHORITY)
        // single() also asserts that exactly one job is pending.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(ChannelUpdaterJob::class.java.name, job.service.className)
        // The job is started directly, with null parameters, instead of through the scheduler.
        Robolectric.buildService(ChannelUpdaterJob::class.java).create().get().onStartJob(null)
        assertTrue(home.programs.toString(), idleUntil(30000) { home.programs.size == 3 })
        assertEquals("FODの人気作品", home.channels.single().getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME))

        val link = Intent(Intent.ACTION_VIEW, Uri.parse(home.programs.first().getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)))
            .setPackage(app.packageName)
        // the manifest picks the screen
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(ExternallyLaunchedActivity::class.java.name, target.name)
        link.setClassName(app, target.name)
        val first = Robolectric.buildActivity(ExternallyLaunchedActivity::class.java, link).setup().get()
        // The follow continues until the chain reaches SeriesDetailActivity.
        val screen: Activity = follow(first) { it is SeriesDetailActivity }
        assertTrue(screen.javaClass.name, screen is SeriesDetailActivity)
        // The result of this wait is ignored; the next line asserts it with the visible texts as
        // the message.
        idleUntil(30000) { "Harbour Lights" in visibleTexts(screen) }
        assertTrue(visibleTexts(screen).toString(), "Harbour Lights" in visibleTexts(screen))
    }

    /** The TV home screen's provider: keeps the channels and preview programs apps publish. */
    class HomeScreen : ContentProvider() {
        val channels = mutableListOf<ContentValues>()
        val programs = mutableListOf<ContentValues>()
        private var nextId = 1L

        /**
         * The first path segment picks the list: "channel" goes to channels, and any other path
         * goes to programs.
         */
        private fun table(uri: Uri) = if (uri.pathSegments[0] == "channel") channels else programs

        /**
         * Each insert copies the values and adds an _id from one counter shared by both lists,
         * then returns the URI with that id appended. For example, a channel followed by two
         * programs gets ids 1, 2 and 3.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(this) {
            val id = nextId++
            table(uri) += ContentValues(values).apply { put("_id", id) }
            ContentUris.withAppendedId(uri, id)
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            synchronized(this) {
                // Each stored row is projected onto the caller's columns in order, with null for a
                // column it lacks. Selection and order are ignored, and a null projection throws.
                MatrixCursor(projection!!).apply { table(uri).forEach { row -> addRow(projection.map { row.get(it) }) } }
            }

        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = synchronized(this) {
            val id = ContentUris.parseId(uri)
            // The method returns 1 if a row with the URI's trailing id was removed, otherwise 0.
            if (table(uri).removeIf { it.getAsLong("_id") == id }) 1 else 0
        }

        /** A channel's logo goes to a file of its own. */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("logo", ".png"), ParcelFileDescriptor.parseMode(mode))

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
