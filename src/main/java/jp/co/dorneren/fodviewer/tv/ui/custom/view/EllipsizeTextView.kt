/*
 * Limits the text view to the number of whole lines that fit its laid-out height, and recomputes
 * that limit whenever layout changes the view's bounds.
 */
package jp.co.dorneren.fodviewer.tv.ui.custom.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EllipsizeTextView(context: Context, attrs: AttributeSet): AppCompatTextView(context, attrs) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs when the view's bounds change, so the line count tracks the view's final height.
        if (changed) {
            fitLinesToHeight(bottom - top)
        }
    }

    /**
     * 表示領域の高さを1行分の高さで割って収まる行数を求め、表示する行数を設定する
     * 収まる行数が1行の場合はそのまま、それ以外は1行少なく設定する
     */
    fun fitLinesToHeight(height: Int) {
        // Integer division rounds down. A height of 100 px with a lineHeight of 30 px gives 3
        // lines, so the else branch sets 2.
        val lines = height / lineHeight
        if (height > 0 && lines == 1) {
            this.setLines(lines)

        } else {
            this.setLines(lines - 1)
        }
        // Setting the current text again makes the view process it under the new line limit.
        text = text
    }
}
