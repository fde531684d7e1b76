/*
 * Shows a grid of recommended items and turns item clicks and remote keys into SeriesDetailEvent
 * posts on EventBus. setItems replaces the whole list and redraws everything. onBindViewHolder
 * records each holder's position so the click and key listeners can read the current item from the
 * shared items list; those listeners are set once per holder.
 */
package app.pagination

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import app.mylist.ScaleFocusListener
import jp.co.dorneren.fodviewer.tv.databinding.ViewGridItemBinding
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendItem

class RecommendAdapter(private val parentLifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>(){
    private var items: List<RecommendItem> = emptyList()

    inner class RecommendViewHolder(val binding: ViewGridItemBinding) : RecyclerView.ViewHolder(binding.root){
        // This is -1 until the first bind, and the listeners index items with it, so they assume
        // the holder has already been bound.
        var boundPosition = -1
        init {
            itemView.onFocusChangeListener = ScaleFocusListener()
            itemView.setOnClickListener {
                EventBus.post(
                    SeriesDetailEvent.ClickRecommend(
                        items[boundPosition].programId,
                        items[boundPosition].sessionId,
                        boundPosition
                    )
                )
            }
            // Up closes the recommendations; returning true consumes the key so default focus
            // movement does not also run.
            itemView.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    EventBus.post(SeriesDetailEvent.CloseRecommend())
                    return@setOnKeyListener true
                }
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back on any item after the first moves focus to the first recommendation; on
                    // the first item it closes the list.
                    if(boundPosition > 0){
                        EventBus.post(SeriesDetailEvent.FocusFirstRecommend())
                    }else{
                        EventBus.post(SeriesDetailEvent.CloseRecommend())
                    }
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newList: List<RecommendItem>) {
        this.items = newList
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val itemBinding = ViewGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Data-binding expressions in the item layout follow the parent's lifecycle.
        itemBinding.setLifecycleOwner(parentLifecycleOwner)
        return RecommendViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        holder.binding.setTitle(items[position].imageUrl.toString())
        holder.binding.imageThird.visibility = if(items[position].isRental) View.VISIBLE else View.GONE
        holder.binding.imageFourth.visibility = if(items[position].isPpv) View.VISIBLE else View.GONE
        // This is set last so the listeners see the position this holder shows after recycling.
        holder.boundPosition = position
    }

}
