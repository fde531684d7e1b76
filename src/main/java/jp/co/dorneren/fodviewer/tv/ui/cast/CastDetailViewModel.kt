/*
 * Loads cast detail and records analytics around it. fetchCast stores baseScreenEvent right away
 * and passes every ApiResult through unchanged. On success it also wraps that event with the cast
 * name into screenEvent, which onClickProgram attaches to thumbnail taps. screenEvent stays null
 * until a success arrives, so taps before that send a null screen. onToggleMyList sends its event
 * together with the status from refreshMembership.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ContentRepository
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CastDetailViewModel(application: Application) : AndroidViewModel(application) {
	private val userInteractor = AuthRepository(application.applicationContext)
	private val analyticsInteractor = AnalyticsTracker()
	private val detailInteractor = ContentRepository()


	/**
	 * Set by fetchCast, or by onDisplayed if fetchCast has not run, and sent as the screen view.
	 */
	private var baseScreenEvent: AnalyticsEvent.DisplayScreen.CastDetail? = null
	/**
	 * The event reported as the screen for program taps.
	 */
	private var screenEvent: AnalyticsEvent.DisplayScreen? = null

	fun fetchCast(id: CastId): Flow<ApiResult<CastDetailApiResponse>> {
		// Assigned when fetchCast is called, before the returned flow is collected.
		baseScreenEvent = AnalyticsEvent.DisplayScreen.CastDetail(id)
		return detailInteractor.observeCast(id).map {
			when (it) {
				is ApiResult.Failure -> {
					val appError = it.error

				}
				is ApiResult.Success -> {
					baseScreenEvent?.let { event ->
						screenEvent =
							AnalyticsEvent.DisplayScreen.CustomDetailOverride(event, it.value.name)
					}
				}
			}
			// Returns the same result, so the collector sees failures as well as successes.
			it
		}
	}

	fun onClickProgram(id: ProgramId?, index: Int) {
		// A null id tracks nothing.
		id?.let {
			analyticsInteractor.trackEvent(
				AnalyticsEvent.TapThumbnail.Program(AnalyticsAreaName.ProgramList,
				screenEvent, id, index = index))
		}
	}


	fun onDisplayed(castId: CastId, castName: String, castCategory: String) {
		// Creates the base event only when none exists, so a viewMake without a prior fetchCast
		// still logs the screen.
		if (baseScreenEvent == null)
			baseScreenEvent = AnalyticsEvent.DisplayScreen.CastDetail(castId)
		baseScreenEvent?.let {
			analyticsInteractor.trackEvent(it)
		}
		BrazeEvent.ScreenView.PersonDetailScreen(castId, castName, castCategory).let { analyticsInteractor.logBrazeEvent( it )}
	}

	fun onToggleMyList(isRegister: Boolean, castId: CastId, name: String) {
		// Launched in viewModelScope, so it is cancelled if the ViewModel is cleared before the
		// event is sent.
		viewModelScope.launch {
			AnalyticsEvent.MyList(isRegister, castId = castId,
				castName = name).let { event ->
				userInteractor.refreshMembership().let { status ->
					analyticsInteractor.sendEvent(event, status)
				}
			}
		}
	}
}
