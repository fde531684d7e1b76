package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.view.View

internal class SignUpRegisterEmailFragmentPresenterCallback(
    private val fragment: SignUpRegisterEmailFragment
) : SignUpRegisterEmailFragmentPresenter.Callback {
    override fun genderFocus(): View {
        // A selected gender must match some button's tag, or first throws; with no selection,
        // focus goes to the first gender button.
        val default =
            fragment.viewModel.gender.value?.let { selected ->
                fragment.genderButtons.first { button ->
                    button.tag == selected
                }
            }
        return default ?: fragment.binding.thirdButton
    }

    override fun tabFocused() {
        fragment.hostViewModel.tabFocused()
    }

    override fun tryRegister(): Boolean {
        return fragment.viewModel.tryRegister()
    }
}
