/*
 * Maps each related program in a cast-detail response to a GridItem and emits the whole list into
 * the LiveData in a single emission.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import androidx.lifecycle.LiveDataScope
import app.grid.GridItem
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse

private suspend fun LiveDataScope<List<GridItem>>.viewMake11(it: CastDetailApiResponse) {
    emit(
        it.relatedPrograms.map {
            GridItem(
                url = it.imageUrl.toString(),
                title = it.title,
                description = it.description.orEmpty(),
                programId = it.programId.toString(),
                isRentalOnly = it.isRentalOnly,
                isPpv = it.isPpv,
            )
        }
    )
}
