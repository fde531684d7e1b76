package shelf

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

class PresenterAdapter : ArrayObjectAdapter {
    constructor(presenterSelector: PresenterSelector) : super(presenterSelector)

    constructor(presenterSelector: PresenterSelector, initialValues: List<Any>) : this(presenterSelector) {
        // Passes initialValues to addAll with 0, after the single-argument constructor has set the
        // selector.
        addAll(0, initialValues)
    }

    override fun get(position: Int): Any? {
        return super.get(position)
    }
}
