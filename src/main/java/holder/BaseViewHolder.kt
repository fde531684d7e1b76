package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder over a view built in code (no layout is inflated). */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
