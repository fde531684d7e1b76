package shelf

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

class PresenterAdapter : ArrayObjectAdapter {
    constructor(presenterSelector: PresenterSelector) : super(presenterSelector)

    constructor(presenterSelector: PresenterSelector, initialValues: List<Any>) : this(presenterSelector) {
        // Passes initialValues to r with 0, after the single-argument constructor has set the
        // selector.
        r(0, initialValues)
    }

    override fun a(position: Int): Any? {
        return super.a(position)
    }
}
