package shelf

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * A presenter for cells of one item type: subclasses make the view, bind an item of type T and
 * unbind it.
 */
abstract class TypedPresenter<T> : Presenter() {
    class ViewHolder(val itemView: View) : Presenter.ViewHolder(itemView)
    abstract fun onCreateView(parent: ViewGroup): ViewHolder
    abstract fun onBindView(viewHolder: ViewHolder, item: T?)
    abstract fun onUnbindView(viewHolder: ViewHolder)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = onCreateView(parent)

    /**
     * The casts are unchecked, so holders of any other type throw ClassCastException on bind or
     * unbind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        onBindView(viewHolder as ViewHolder, item as T?)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        onUnbindView(viewHolder as ViewHolder)
    }
}
