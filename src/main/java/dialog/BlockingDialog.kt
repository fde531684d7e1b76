package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import app.ids.ResourceIds

/**
 * A full-screen dialog that can only be closed with the back key
 */
class BlockingDialog(
    context: Context,
    reverseSide: Boolean = false
) : Dialog(context) {

    /**
     * requestWindowFeature must come before setContentView, because Android throws if content is
     * added first.
     */
    init {
        // Basic dialog configuration
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ResourceIds.BLOCKING_DIALOG_LAYOUT)
        
        // Handle window and background
        window?.let { win ->
            // Set the background color based on reverse side flag
            if (reverseSide) {
                // Opaque black hides the screen behind the dialog, and transparent leaves it
                // visible.
                win.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            } else {
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Force layout to cover entire screen
            win.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Set dialog behavior
        setCanceledOnTouchOutside(false)
        
        // Set up key handling for back button
        setOnKeyListener(::handleBackKey)
    }

    /**
     * Handle the back key event
     */
    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes back so default handling is skipped, and other keys return
        // false. With outside touches disabled, back is the only way to close.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel()
            true
        } else {
            false
        }
    }
}
