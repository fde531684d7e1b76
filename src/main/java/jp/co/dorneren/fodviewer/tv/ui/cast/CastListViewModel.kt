/*
 * Holds the search keyword as state. flatMapLatest drops the previous pager flow each time the
 * keyword changes and switches to pagedCasts for the new query. cachedIn keeps the loaded pages in
 * viewModelScope, so a recreated activity collects them again without reloading.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import androidx.paging.cachedIn
import app.welrelor.WelreLorRepository
import app.welrelor.SearchHistoryRepository

class CastListViewModel : ViewModel() {

	private val searchRepository: SearchHistoryRepository = WelreLorRepository()
	/**
	 * Starts empty, and CastListActivity sets it from its extras.
	 */
	val searchKeyword = MutableStateFlow("")
	@OptIn(ExperimentalCoroutinesApi::class)
	val welreLorResult = searchKeyword.flatMapLatest { query ->
			searchRepository.pagedCasts(query).flow
		}.cachedIn(viewModelScope)

	fun logCastResultClick(castId: CastId, index: Int) {
		// Clicks on cast search results are not reported.
	}
}
