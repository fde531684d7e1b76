/*
 * Toggles the cast's my-list membership. It reads the current state from myListInteractor and
 * reports the opposite state to viewModel. It then swaps the chevrons and button text, and either
 * adds the cast or passes its id to saveCasts.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.view.View
import app.R
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse

internal suspend fun CastDetailActivity.viewMake31(it: CastDetailApiResponse) {
    // The state is read before anything changes, and both the viewModel call and the branch below
    // depend on it.
    var isMyList = myListInteractor.getCast(castId) != null

    // isRegister is the inverse of the current state: a cast that is not stored is registered.
    viewModel.onToggleMyList(
        isRegister = !isMyList,
        castId = it.castId,
        name = it.name
    )
    //マイリストに追加する処理
    if (!isMyList) {
        binding.detailChevronLeft.visibility = View.GONE
        binding.detailChevronRight.visibility = View.VISIBLE
        myListInteractor.addCastToMyList(
            castId = castId,
            castName = it.name,
            programId = it._category
        )
        binding.buttonClose.text = this@viewMake31.getString(R.string.my_list)
    }
    //マイリストから外す処理
    else {
        binding.detailChevronRight.visibility = View.GONE
        binding.detailChevronLeft.visibility = View.VISIBLE
        myListInteractor.saveCasts(
            listOf(it.castId)
        )
        binding.buttonClose.text = this@viewMake31.getString(R.string.my_list_small)
    }

    isMyList = !isMyList
}
