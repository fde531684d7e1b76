package jp.co.dorneren.fodviewer.tv.ui.cast

import android.view.View
import app.R

private suspend fun CastDetailActivity.onCreate3() {
    if (myListInteractor.findMyList(castId) != null) {
        binding.myListAddIcon.visibility = View.GONE
        binding.myListAddedIcon.visibility = View.VISIBLE
        binding.myListLabel.text = getString(R.string.my_list)
    } else {
        binding.myListAddedIcon.visibility = View.GONE
        binding.myListAddIcon.visibility = View.VISIBLE
        binding.myListLabel.text = getString(R.string.my_list_small)
    }
}
