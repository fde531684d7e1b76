package app.navigation

import android.content.Intent
import android.os.Bundle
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
import ui2.currentBundle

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
    val intent = Intent(activity, SeriesDetailActivity::class.java)
    val bundle = intent.extras ?: Bundle()
    try {
        SeriesDetailActivity.ExtrasSpec.currentBundle = bundle
        SeriesDetailActivity.ExtrasSpec.programId = programId
        if (episodeId != EpisodeId.NONE) SeriesDetailActivity.ExtrasSpec.episodeId = episodeId
    } finally {
        SeriesDetailActivity.ExtrasSpec.currentBundle = null
    }
    intent.replaceExtras(bundle)
    startActivity(intent)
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
    val intent = Intent(activity, SpecialDetailActivity::class.java)
    val bundle = intent.extras ?: Bundle()
    try {
        SpecialDetailActivity.ExtrasSpec.currentBundle = bundle
        SpecialDetailActivity.ExtrasSpec.specialId = specialId
    } finally {
        SpecialDetailActivity.ExtrasSpec.currentBundle = null
    }
    intent.replaceExtras(bundle)
    startActivity(intent)
}

/** Opens the cast's detail. The detail screen takes only the cast id; isRecommended is not passed on. */
fun Fragment.navigateToCast(castId: CastId, isRecommended: Boolean) {
    val intent = Intent(activity, CastDetailActivity::class.java)
    val bundle = intent.extras ?: Bundle()
    try {
        CastDetailActivity.ExtrasSpec.currentBundle = bundle
        CastDetailActivity.ExtrasSpec.castId = castId
    } finally {
        CastDetailActivity.ExtrasSpec.currentBundle = null
    }
    intent.replaceExtras(bundle)
    startActivity(intent)
}
