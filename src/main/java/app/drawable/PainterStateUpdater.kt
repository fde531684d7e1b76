/*
 * Acts as a ResultListener that writes each result's request state and then its painter into two
 * Compose MutableStates; the data argument is ignored.
 */
package app.drawable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.integration.compose.RequestState

public class PainterStateUpdater(
    public val state: MutableState<RequestState>,
    public val painter: MutableState<Painter?>
) : ResultListener {
    override fun onResult(
        data: Any?,
        painter: Painter?,
        requestState: RequestState
    ) {
        state.value = requestState
        this.painter.value = painter
    }
}
