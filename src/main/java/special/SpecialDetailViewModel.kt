package special

import androidx.lifecycle.ViewModel

/**
 * The special detail screen's view model, bound to activity_special_detail as its `handler`
 * variable (ActivitySpecialDetailBinding.setHandler). The layout reads no member of it.
 */
class SpecialDetailViewModel : ViewModel()
