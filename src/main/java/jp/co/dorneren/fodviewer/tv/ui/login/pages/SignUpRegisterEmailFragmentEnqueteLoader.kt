/*
 * Fills the form once from fetched enquete data, and selects the gender button whose tag matches
 * the stored gender.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.login.Gender

internal suspend fun SignUpRegisterEmailFragment.loadEnqueteData() {
    // The flag is set before fetching, so later calls skip loading even when the fetch returns
    // null.
    if (!protectData) {
        protectData = true
        viewModel.fetchEnqueteData().let {
            binding.fourthEdit.setText(it?.get("postcd"))
            binding.confirmEdit.setText(it?.get("birth"))

            // A non-numeric gender makes toInt throw, and an unmatched tag selects nothing.
            it?.get("gender")?.toInt()?.let { gender ->
                Gender.fromInt(gender).let { gender ->
                    genderButtons.find { button ->
                        button.tag == gender
                    }?.let {
                        it.isSelected = true
                        viewModel.gender.value = gender
                    }
                }
            }
        }
    }
}
