/*
 * Sets the my-list controls to match whether castId is already stored. A stored cast gets the
 * right chevron and my_list text; an unstored one gets the left chevron and my_list_small.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.view.View
import app.R

internal suspend fun CastDetailActivity.onCreate3() {
    if (myListInteractor.getCast(castId) != null) {
        binding.detailChevronLeft.visibility = View.GONE
        binding.detailChevronRight.visibility = View.VISIBLE
        binding.buttonClose.text = getString(R.string.my_list)
    } else {
        binding.detailChevronRight.visibility = View.GONE
        binding.detailChevronLeft.visibility = View.VISIBLE
        binding.buttonClose.text = getString(R.string.my_list_small)
    }
}
