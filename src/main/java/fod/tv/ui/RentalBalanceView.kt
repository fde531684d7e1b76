/*
 * Shows a user's balance as three US-formatted numbers: points plus coins as the total, coins
 * alone, and points alone.
 */
package fod.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.NumberFormat
import java.util.Locale
import jp.co.dorneren.fodviewer.tv.databinding.ViewRentalBalanceBinding
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

class RentalBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewRentalBalanceBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this
    )

    var userStatus: UserStatus? = null
        set(value) {
            // Null and the instance already held are ignored, so assigning null keeps the old
            // figures; e.g. 1200 points and 3400 coins give 4,600, 3,400 and 1,200.
            if (value != null && value !== field) {
                field = value
                binding.balanceValueText.text = NumberFormat.getNumberInstance(Locale.US).format(value.usersPoint + value.usersCoin)
                binding.rentalValueText.text = NumberFormat.getNumberInstance(Locale.US).format(value.usersCoin)
                binding.separatorText.text = NumberFormat.getNumberInstance(Locale.US).format(value.usersPoint)
            }
        }
}
