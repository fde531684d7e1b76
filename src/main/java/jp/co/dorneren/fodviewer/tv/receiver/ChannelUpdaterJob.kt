/*
 * Keeps a home-screen preview channel filled with a lineup fetched from the API. onStartJob starts
 * an IO coroutine that first loads CMS data and then fetches one genre category's lineup. Next it
 * makes sure a channel id is stored, either by adopting the first existing channel or by
 * publishing a new one and asking for it to be browsable. It then deletes every preview program on
 * that channel, found through queryPreviewPrograms, and publishes one preview program per lineup
 * entry. Every exit from the coroutine goes through jobFinished without rescheduling.
 */
package jp.co.dorneren.fodviewer.tv.receiver

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import api.LineupApi
import app.playback.JwtTokenAuthenticator
import androidx.core.content.ContextCompat
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import app.ids.DrawableIds
import app.image.ImageUriResolverImpl
import app.info.AppInfoRepository
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class ChannelUpdaterJob : JobService() {

    /**
     * Reads every row of the preview-programs provider and keeps the rows whose channelId matches,
     * or all rows when channelId is null. A null cursor gives an empty list. An
     * IllegalArgumentException is logged, and the rows collected so far are returned.
     */
    fun queryPreviewPrograms(context: Context, channelId: Long?): List<PreviewProgram> {
        val list = mutableListOf<PreviewProgram>()
        try {
            context.contentResolver.query(
                TvContractCompat.PreviewPrograms.CONTENT_URI,
                PreviewProgram.PROJECTION,
                null,
                null,
                null
            )?.let { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val program = PreviewProgram.fromCursor(cursor)
                        // The query passes no selection, so the channel filtering happens here in
                        // memory.
                        if (channelId == null || program.channelId == channelId) {
                            list.add(program)
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
        } catch (e: IllegalArgumentException) {
            Log.e("888", "Error retrieving preview programs", e)
        }
        return list
    }

    /**
     * Returning true tells the scheduler the work goes on asynchronously. The coroutine's finally
     * block is what ends the job.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                Log.e("888", "HSCのbatch処理開始")
                val accInfo = AppInfoRepository()
                val liniupApi = LineupApi(
                    JwtTokenAuthenticator(
                        BuildConfigUtil.platformType.deviceTypeString,
                        BuildConfigUtil.deviceId
                    )
                )

                // If CMS loading returns false, the coroutine stops before touching the channel.
                // The finally block still calls jobFinished.
                if (!APIManager.getInstance().getApiCmsData(false)) return@launch
                val imageResolver = ImageUriResolverImpl()
                val category = CategoryId("TV0013")
                val apiResult =
                    liniupApi.fetchGenreCategoryLineup(
                        category,
                        50,
                        0,
                        false
                    ).resolveImage(imageResolver).wrapAppError()
                // A Failure result ends the run and leaves the existing channel and programs
                // untouched.
                var lineupResult: ProgramListApiResponse = when (apiResult) {
                    is ApiResult.Success -> apiResult.value
                    is ApiResult.Failure -> return@launch
                }
                // The channel definition is always built, but it is used only when no channel
                // exists yet.
                val channelBuilder = PreviewChannel.Builder()
                val drawable = ContextCompat.getDrawable(applicationContext, DrawableIds.channelLogo) as BitmapDrawable
                channelBuilder.setLogo(drawable.bitmap).setInternalProviderId("fodChannel").setDescription("")
                    .setDisplayName("FODの人気作品").setAppLinkIntentUri(Uri.parse("dorneren-launch://"))

                // The lookup runs only while no id is saved. Once an id is stored, later runs go
                // straight to refreshing programs.
                if (accInfo.getChannelId() == null) {
                    // Any exception while listing channels counts as "no channels", which leads to
                    // publishing a new one.
                    val channelId = try {
                        PreviewChannelHelper(applicationContext).allChannels
                    } catch (e: Exception) {
                        listOf()
                    }
                    // When channels already exist, the first returned channel's id is adopted and
                    // nothing new is published.
                    if (channelId.isNotEmpty()) {
                        Log.e("888", "same = " + channelId.first().id)
                        accInfo.saveChannelId(channelId.first().id)
                    } else {
                        // A failed publish gives null, so nothing is saved. getChannelId() then
                        // stays null below, and this run skips the program refresh.
                        val ok = try {
                            PreviewChannelHelper(applicationContext).publishChannel(channelBuilder.build())
                        } catch (e: Exception) {
                            Log.e("888", "channel create fail", e)
                            null
                        }
                        Log.e("888", ok.toString())
                        if (ok != null) {
                            accInfo.saveChannelId(ok)
                            // Browsable is requested only for a channel this job has just
                            // published.
                            TvContractCompat.requestChannelBrowsable(applicationContext, ok)
                        }
                    }
                }
                // The id is read again so that the previously saved path and the just-saved path
                // share the same refresh.
                accInfo.getChannelId()?.also { channelId ->
                    val programsToRemove = queryPreviewPrograms(
                        applicationContext,
                        channelId
                    )
                    // Deleting first means the channel ends up holding only the current lineup,
                    // instead of piling up entries across runs.
                    programsToRemove.forEach {
                        PreviewChannelHelper(applicationContext).deletePreviewProgram(it.id)
                    }
                    // Each lineup entry becomes one preview program, published in lineup order.
                    lineupResult.programs.forEach { program ->
                        val newProgram = PreviewProgram.Builder().setChannelId(channelId).setContentId(
                            program.programId.rawId
                        ).setDescription(program.description).setType(2).setTitle(program.title)
                            .setPosterArtUri(program.imageUrl).apply {
                                // A preview video is set only when videoUrl is non-null and its
                                // string form is non-empty.
                                program.videoUrl?.let { if (it.toString().isNotEmpty()) setPreviewVideoUri(it) }
                            }
                            .setIntentUri(Uri.parse("fuji-tv-fodviewer://play/${program.programId}?autoEpisode=true"))
                            .build()
                        PreviewChannelHelper(applicationContext).publishPreviewProgram(newProgram)
                    }
                }
            } catch (e: Exception) {
                // An exception at any step is logged and swallowed. Deletions or publishes already
                // done stay in place.
                Log.e("888", "channel update fail", e)
            } finally {
                // false means the job is not rescheduled after this run.
                jobFinished(params, false)
            }
        }
        return true
    }

    /**
     * Called when the system stops the job early. Nothing here cancels the coroutine that
     * onStartJob launched.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        this.jobFinished(params, false) // バッチ終了を通知

        /**
         * trueで再スケジュールも出来る
         */
        return false // trueだと失敗時にリトライをスケジュールする
    }

}
