package rental

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ids.loadImageSimple
import app.poster.PosterItem

/**
 * The rental top's poster pages for the looping pager. When infinite (and with more than one
 * poster), one padding page stands at each end: the last poster before the first, the first after
 * the last.
 */
class FeaturedPictureAdapter(
    private val context: Context,
    private val posters: List<PosterItem>,
    private val isInfinite: Boolean,
) : PagerAdapter() {

    private val padded get() = isInfinite && posters.size > 1

    override fun getCount(): Int = if (padded) posters.size + 2 else posters.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = if (padded) (position - 1 + posters.size) % posters.size else position
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        image.loadImageSimple(posters[index].url)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
