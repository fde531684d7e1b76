package shelf

import android.view.View
import androidx.leanback.widget.Presenter

abstract class TypedPresenter : Presenter() {
    class TypedViewHolder(val typedView: View) : Presenter.ViewHolder(typedView)
    abstract fun onBindItem(viewHolder: TypedViewHolder, item: Any?)
    abstract fun onUnbindItem(viewHolder: TypedViewHolder)

    /**
     * The casts are unchecked, so holders of any other type throw ClassCastException on bind or
     * unbind.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        onBindItem(viewHolder as TypedViewHolder, item)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        onUnbindItem(viewHolder as TypedViewHolder)
    }
}
