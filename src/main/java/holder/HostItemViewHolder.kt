package holder

import android.view.View

/**
 * A view holder that reports to its [host] and shows one [item]: [bind] keeps the item and then
 * lets [onBind] fill the view from it.
 */
abstract class HostItemViewHolder<H, T : Any>(val host: H, view: View) : BaseViewHolder(view) {

    lateinit var item: T
        private set

    fun bind(item: T) {
        this.item = item
        onBind(itemView)
    }

    abstract fun onBind(view: View)
}
