/*
 * Sets the visibility of the questionnaire's opt-in rows from a user-status result. For a premium
 * member the outcome depends on the current profile: without one it posts a re-selection event,
 * and with one the view model's profile-type check drives every row. A non-premium success shows
 * the rows and a failure hides them.
 */
package questionnaire

import android.view.View
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Touches the fragment's binding directly, so it must run while the fragment's view exists and on
 * the main thread.
 */
suspend fun mailMagazineVisibility(fragment: QuestionnaireFragment, it: ApiResult<UserStatus>) {
    when (it) {
        is ApiResult.Success -> {
            if (it.value.isPremiumMember) {
                // With no current profile the profile type cannot be checked, so a re-selection
                // event is posted and every row keeps its current visibility.
                if (FodApplication.AppState.currentProfile == null) {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                } else {
                    // Example: true shows all nine views and false hides all nine; rowLayout1 is
                    // switched only on this path.
                    val profileType = fragment.viewModel.checkProfileType()
                    fragment.binding.rowLayout1.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.labelText5.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.rowButton1.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.rowButton2.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.labelText6.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.labelText7.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.rowButton3.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.rowButton4.visibility = if (profileType) View.VISIBLE else View.GONE
                    fragment.binding.rowButton5.visibility = if (profileType) View.VISIBLE else View.GONE
                }
            } else {
                // Non-premium users always see these eight views, and rowLayout1 is left
                // unchanged.
                fragment.binding.labelText5.visibility = View.VISIBLE
                fragment.binding.rowButton1.visibility = View.VISIBLE
                fragment.binding.rowButton2.visibility = View.VISIBLE
                fragment.binding.labelText6.visibility = View.VISIBLE
                fragment.binding.labelText7.visibility = View.VISIBLE
                fragment.binding.rowButton3.visibility = View.VISIBLE
                fragment.binding.rowButton4.visibility = View.VISIBLE
                fragment.binding.rowButton5.visibility = View.VISIBLE
            }
        }
        is ApiResult.Failure -> {
            // The same eight views are hidden, while rowLayout1 keeps whatever state it already
            // had.
            fragment.binding.labelText5.visibility = View.GONE
            fragment.binding.rowButton1.visibility = View.GONE
            fragment.binding.rowButton2.visibility = View.GONE
            fragment.binding.labelText6.visibility = View.GONE
            fragment.binding.labelText7.visibility = View.GONE
            fragment.binding.rowButton3.visibility = View.GONE
            fragment.binding.rowButton4.visibility = View.GONE
            fragment.binding.rowButton5.visibility = View.GONE
        }
    }
}
