/*
 * Base fragment for screens that share one activity-scoped HomeViewModel. Once the view exists,
 * back presses go to DialogHelper while the model is ready; otherwise they go to onBackUnhandled,
 * which defaults to resetState. Setting pendingRefresh before a resume makes onResume run
 * onRefresh once and then clear the flag.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper

/**
 * [HomeViewModel] を共有する各画面の共通フラグメントクラス。
 */
abstract class BaseViewModelFragment(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId) {

    fun interface BooleanCallback {
        fun accept(value: Boolean)
    }

    protected val homeViewModel: HomeViewModel by activityViewModels()

    open var pendingRefresh: Boolean = false

    open fun resetState() {
        homeViewModel.navigateFocusToTab()
    }

    /**
     * pendingRefresh が立った状態で再開したときの処理。
     */
    open fun onRefresh() = Unit

    open fun onFirstVisible() = Unit

    /**
     * 戻る操作で viewModel.isReady が false のときの処理
     */
    open fun onBackUnhandled() {
        resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is bound to viewLifecycleOwner, so it is removed along with the view and a
        // recreated view does not register a second one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (homeViewModel.isReady) {
                DialogHelper.handleBackPressed(this@BaseViewModelFragment)
            } else {
                onBackUnhandled()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            onRefresh()
            pendingRefresh = false
        }
    }
}
