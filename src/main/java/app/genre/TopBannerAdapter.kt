/*
 * Supplies genre top banner pages to InfinitePagerAdapter: createView inflates the banner page
 * layout, and bindView loads the banner's imageUrl into its picture view.
 */
package app.genre

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ids.R
import app.ids.loadImage
import app.pager.InfinitePagerAdapter
import jp.co.dorneren.fodviewer.tv.model.program.TopBannerData

/** ジャンルトップバナービュー **/
class TopBannerAdapter(
    val context: Context,
    val list: List<TopBannerData>,
    enableLooping: Boolean
) : InfinitePagerAdapter<TopBannerData>(list, enableLooping) {
    override fun createView(position: Int, container: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.item_top_banner_pager, container, false)
    }

    override fun bindView(convertView: View, position: Int, realPosition: Int) {
        // Looks up the item by position, not realPosition; when itemList is null the page is left
        // without an image.
        itemList?.get(position)?.let {
            val view: ImageView = convertView.findViewById(R.id.featuredContentPicture)
            loadImage(view, it.imageUrl)
        }
    }
}
