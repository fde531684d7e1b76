/*
 * Renders each PaginationListItem as a page button labelled with its episode range and routes its
 * clicks, focus and remote keys to SeriesDetailActivity. Each bind rebuilds the button's
 * listeners, capturing the bound position. The focus listener reads isEpisodeSelected from the
 * shared list, so that list must stay in step with the adapter.
 */
package app.pagination

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesPaginationItemBinding
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity

class SeriesPaginationAdapter(
    private val activity: SeriesDetailActivity,
    val list: List<PaginationListItem>
) : RecyclerView.Adapter<PaginationViewHolder>()    {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaginationViewHolder {
        val itemBinding = ViewSeriesPaginationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if(BuildConfigUtil.isPopInAladdin()) {
            val container = itemBinding.pageContainer
            val params: ViewGroup.LayoutParams = container.layoutParams as ViewGroup.LayoutParams
            // Widths are in dp scaled by density, so 95 dp at density 2.0 gives 190 px; the button
            // stays 10 dp narrower than its container.
            params.width = (95 * activity.resources.displayMetrics.density).toInt()
            container.layoutParams = params

            val button = itemBinding.pageButton
            val buttonParams: ViewGroup.LayoutParams = button.layoutParams as ViewGroup.LayoutParams
            buttonParams.width = (85 * activity.resources.displayMetrics.density).toInt()
            button.layoutParams = buttonParams
        }
        return PaginationViewHolder(itemBinding, activity)
    }

    override fun onBindViewHolder(holder: PaginationViewHolder, position: Int) = with(holder) {
        val button = holder.binding.pageButton
        button.text = "${list[position].min} - ${list[position].max}"
        button.isFocusable = true
        // This marks the page holding the selected episode; holders start unselected in
        // PaginationViewHolder.
        button.isSelected = list[position].isEpisodeSelected

        button.setOnClickListener {
            activity.onPaginationClicked(position)
        }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        button.setOnFocusChangeListener(
            PaginationFocusListener(button, this@SeriesPaginationAdapter, position)
        )
        button.setOnKeyListener { v, keyCode, event ->
            if (activity.isKeyInputLocked()) {
                true
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    // Left on the first page is consumed so focus cannot leave the row to the
                    // left; elsewhere it falls through to the default focus search.
                    KeyEvent.KEYCODE_DPAD_LEFT -> if (position == 0) {
                        true
                    } else false
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Records which page focus left from before the activity moves focus up.
                        activity.paginationPosition = position
                        activity.focusUpFromPagination()
                        true
                    }
                    // Down and Back both leave the pagination row.
                    KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK -> {
                        activity.leavePagination()
                        true
                    }
                    else -> false
                }
            } else false


        }
    }

    public class PaginationFocusListener(
        private val button: Button,
        private val adapter: SeriesPaginationAdapter,
        private val position: Int
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Gaining focus grows the view to 1.182 times its size over 100 ms and raises it by 5
            // dp; losing focus reverses both.
            if (hasFocus) {
                ViewUtils.animateScale(v, 1.0f, 1.0f, 1.182f, 1.182f, 100)
                v.elevation = 5f * button.context.resources.displayMetrics.density
                button.elevation = 5f * button.context.resources.displayMetrics.density
                // This listener only ever clears selection, so a page holding the selected episode
                // keeps isSelected.
                if(!adapter.list[position].isEpisodeSelected){
                    v.isSelected = false
                }
            } else {
                ViewUtils.animateScale(v, 1.182f, 1.182f, 1.0f, 1.0f, 100)
                v.elevation = 0f
                button.elevation = 0f
                if(!adapter.list[position].isEpisodeSelected){
                    v.isSelected = false
                }

            }
        }
    }
}
