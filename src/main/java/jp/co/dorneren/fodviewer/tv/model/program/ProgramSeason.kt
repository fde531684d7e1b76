/*
 * A series with its seasons, decoded from the JSON keys "series_id", "series_name" and "seasons";
 * resolveImages passes the resolver to every season.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 番組のシーズン情報群
 *
 * @param seriesId シリーズID
 * @param name シリーズ名
 * @param seasons シーズン情報群
 */
@Serializable
data class ProgramSeason(
    @SerialName("series_id")
    val seriesId: String,
    @SerialName("series_name")
    val name: String,
    val seasons: List<SeasonData>
) : HasImageResolvable {
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Seasons are resolved one after another in list order, and an empty list does nothing.
        seasons.forEach { it.resolveImage(resolver) }
    }
}
