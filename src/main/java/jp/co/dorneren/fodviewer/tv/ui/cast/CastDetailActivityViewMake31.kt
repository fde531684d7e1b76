package jp.co.dorneren.fodviewer.tv.ui.cast

import android.view.View
import app.R
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse

private suspend fun CastDetailActivity.viewMake31(it: CastDetailApiResponse) {
    // The stored state read here decides between add and remove.
    var isMyList = myListInteractor.findMyList(castId) != null

    // The view model gets the target state, the opposite of the stored one, before the local store
    // changes.
    viewModel.onToggleMyList(
        action = !isMyList,
        castId = it.castId,
        castName = it.name
    )
    //マイリストに追加する処理
    if (!isMyList) {
        // Icons and label follow the new state, matching the choice made in onCreate3.
        binding.myListAddIcon.visibility = View.GONE
        binding.myListAddedIcon.visibility = View.VISIBLE
        myListInteractor.addMyList(
            programId = castId,
            programName = it.name,
            category = it.get_category()
        )
        binding.myListLabel.text = this@viewMake31.getString(R.string.my_list)
    }
    //マイリストから外す処理
    else {
        binding.myListAddedIcon.visibility = View.GONE
        binding.myListAddIcon.visibility = View.VISIBLE
        myListInteractor.deleteMyList(
            programIds = listOf(it.castId)
        )
        binding.myListLabel.text = this@viewMake31.getString(R.string.my_list_small)
    }

    isMyList = !isMyList
}
