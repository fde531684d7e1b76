package questionnaire

import android.view.View
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Sets visibility of the mail-magazine and people controls from the user status result; a failure
 * hides them.
 */
suspend fun mailMagazineVisibility(fragment: QuestionnaireFragment, it: ApiResult<UserStatus>) {
    when (it) {
        is ApiResult.Success -> {
            if (it.value.isPremiumMember) {
                // A premium member with no current profile changes no views; a re-select-profile
                // event is posted instead.
                if (FodApplication.AppState.currentProfile == null) {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                } else {
                    // All nine views, including btnMailMagazineArea, follow this single profile
                    // type check.
                    val profileType = fragment.viewModel.checkProfileType()
                    fragment.binding.btnMailMagazineArea.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.textMailMagazine.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.btnMailMagazine.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.btnNoMailMagazine.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.textPeople.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.textPeopleNotice.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.btnPeople.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.btnPeople1.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.btnPeople2.visibility = if (profileType) View.VISIBLE else View.GONE
                }
            } else {
                // Non-premium shows every control, but btnMailMagazineArea keeps whatever
                // visibility it already had.
                fragment.binding.textMailMagazine.visibility = View.VISIBLE
                fragment.binding.btnMailMagazine.visibility = View.VISIBLE
                fragment.binding.btnNoMailMagazine.visibility = View.VISIBLE
                fragment.binding.textPeople.visibility = View.VISIBLE
                fragment.binding.textPeopleNotice.visibility = View.VISIBLE
                fragment.binding.btnPeople.visibility = View.VISIBLE
                fragment.binding.btnPeople1.visibility = View.VISIBLE
                fragment.binding.btnPeople2.visibility = View.VISIBLE
            }
        }
        is ApiResult.Failure -> {
            // Failure hides these controls; btnMailMagazineArea is not touched here either.
            fragment.binding.textMailMagazine.visibility = View.GONE
            fragment.binding.btnMailMagazine.visibility = View.GONE
            fragment.binding.btnNoMailMagazine.visibility = View.GONE
            fragment.binding.textPeople.visibility = View.GONE
            fragment.binding.textPeopleNotice.visibility = View.GONE
            fragment.binding.btnPeople.visibility = View.GONE
            fragment.binding.btnPeople1.visibility = View.GONE
            fragment.binding.btnPeople2.visibility = View.GONE
        }
    }
}
