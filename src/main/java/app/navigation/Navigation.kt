package app.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.cast.CastDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.special.SpecialDetailActivity
import splitties.bundle.putExtras

/**
 * Opens the program's series detail, on the given episode unless it is EpisodeId.NONE. The detail
 * screen takes only the program and the episode; isNewArrival and startDate are not passed on.
 */
fun Fragment.navigateToProgram(
    programId: ProgramId,
    episodeId: EpisodeId,
    isNewArrival: Boolean,
    startDate: String? = null
) {
    startActivity(Intent(activity, SeriesDetailActivity::class.java).apply {
        putExtras(SeriesDetailActivity.ExtrasSpec) {
            this.programId = programId
            if (episodeId != EpisodeId.NONE) this.episodeId = episodeId
        }
    })
}

/** Moves Home to the genre's tab, with the focus. */
fun Fragment.navigateToGenre(genreId: GenreId) {
    EventBus.post(HomeTabEvent.NavigateTabEvent(HomeTab.Genre(genreId), isFocusMove = true))
}

/** Moves the focus to Home's genre tabs. */
fun Fragment.navigateToGenreList() {
    EventBus.post(HomeTabEvent.NavigateFocusToGenre)
}

fun Fragment.navigateToSpecial(specialId: SpecialId) {
    startActivity(Intent(activity, SpecialDetailActivity::class.java).apply {
        putExtras(SpecialDetailActivity.ExtrasSpec) { this.specialId = specialId }
    })
}

/** Opens the cast's detail. The detail screen takes only the cast id; isRecommended is not passed on. */
fun Fragment.navigateToCast(castId: CastId, isRecommended: Boolean) {
    startActivity(Intent(activity, CastDetailActivity::class.java).apply {
        putExtras(CastDetailActivity.ExtrasSpec) { this.castId = castId }
    })
}
