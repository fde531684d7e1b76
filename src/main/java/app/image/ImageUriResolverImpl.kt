/*
 * Builds image Uris for programs, episodes, cast, specials and banners by formatting a fixed
 * relative path for each image kind and joining it onto the CDN host resolved at call time. Each
 * public method only picks the path and whether it is attached as encoded. innerResolve asks the
 * shared imageService for the API host on every call, takes its cdnHost and adds the path. Host
 * lookup failures come back as Uri.EMPTY, while coroutine cancellation still propagates.
 */
package app.image

import android.net.Uri
import android.util.Log
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import java.util.concurrent.CancellationException
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeHashId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.special.BannerSize
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.uris.setEncodedPath
import jp.co.dorneren.fodviewer.tv.model.util.uris.setPath
import jp.co.dorneren.fodviewer.tv.model.version.VersionText

class ImageUriResolverImpl : ImageUriResolver {

    /**
     * Built once per resolver with a caching ConfigFetcher and the app version, and every lookup
     * below goes through this single instance.
     */
    private val imageService = ApiHostProvider.create(
        hostApi = ConfigFetcher(disableCache = false),
        appVersion = VersionText(BuildConfigUtil.applicationVersion),
    )

    /**
     * Joins a path onto the current CDN host. Any failure other than cancellation while resolving the host gives Uri.EMPTY
     * instead of an exception, so callers must handle an empty Uri.
     */
    private suspend fun innerResolve(
        path: String,
        encoded: Boolean = false,
    ): Uri {
        return try {
            // getOrThrow turns a failed host lookup into an exception, so the general catch below
            // maps it to an empty Uri.
            val uri = imageService.resolveApiHost().getOrThrow().let {
                val host = it.cdnHost.host
                // encoded selects setEncodedPath. Callers passing true include the synth paths
                // whose inner layer segment already holds percent escapes such as %2F, while the
                // other paths go through setPath.
                if (encoded) {
                    host.setEncodedPath(path)
                } else {
                    host.setPath(path)
                }
            }
            uri
        } catch (e: CancellationException) {
            Log.d("innerResolve", "Cancel:", e)
            throw e
        } catch (e: Exception) {
            Log.d("innerResolve", "Exception:", e)
            Uri.EMPTY
        }
    }

    /**
     * program ID
     */
    override suspend fun resolve(id: ProgramId): Uri {
        val path = "imf/synth/h=594,a=0,u=0,l=(h=594,a=0,u=1%2Fimg%2Fprogram%2F$id%2F${id}_a.jpg),q=90,f=webp:auto/img/etc/0000_still_blur.jpg"
        return innerResolve(path, true)
    }

    /**
     * 番組ID、エピソードID
     */
    override suspend fun resolve(id: ProgramId, episodeId: EpisodeId, size: EpisodeHashId?): Uri {
        // A null size adds nothing, so ids printing as 10 and 20 give a path ending
        // 10/episode/20_a.jpg. A size whose rawId is s gives 20_as.jpg instead.
        val path = "imf/epi/16x9/$id/episode/${episodeId}_a${size?.rawId.orEmpty()}.jpg"
        return innerResolve(path)
    }

    override suspend fun resolveForFocusedProgram(id: ProgramId): Uri {
        val path = "imf/program/still/$id/${id}_still.jpg"
        return innerResolve(path, true)
    }

    override suspend fun resolveForGenreBanner(id: ProgramId): Uri {
        val path = "imf/synth/h=890,w=3009,a=1,u=1,l=(h=900,a=0,u=1%2Fimg%2Ftop%2Fgenre%2Fgenre_${id}_b.jpg),q=90,f=webp:auto/img/etc/0000_still_blur.jpg"
        return innerResolve(path, true)
    }
    /**
     * 番組ID
     */
    override suspend fun resolveForMovieBanner(id: ProgramId): Uri {
        val path = "imf/etc/16x9/$id/etc_$id.jpg"
        return innerResolve(path)
    }

    override suspend fun resolveForRentalBanner(): Uri {
        val path = "imf/top/rental/8x3/poster_rental.jpg"
        return innerResolve(path, true)
    }

    /**
     * ポスターID
     */
    override suspend fun resolveForRentalPosterBanner(id: String?): Uri {
        val path = "imf/synth/h=890,w=3009,a=1,u=1,l=(h=900,a=0,u=1%2Fimg%2Ftop%2Fposter%2Fposter_${id}_c.jpg),q=90,f=webp:auto/img/etc/0000_still_blur.jpg"
        return innerResolve(path, true)
    }

    override suspend fun resolve(id: CastId): Uri {
        val path = "imf/person/1x1/$id.jpg"
        return innerResolve(path)
    }

    override suspend fun resolve(id: SpecialId, bannerSize: BannerSize): Uri {
        // Each banner size maps to its own folder and suffix: for example, Medium gives
        // imf/special/153x200/id/spe_id_MM.jpg.
        val path = when (bannerSize) {
            is BannerSize.Large -> "imf/special/153x256/${id}/spe_${id}_LL.jpg"
            is BannerSize.Medium -> "imf/special/153x200/${id}/spe_${id}_MM.jpg"
            is BannerSize.Small -> "imf/special/16x9/${id}/spe_${id}_SS.jpg"
        }
        return innerResolve(path)
    }
}
