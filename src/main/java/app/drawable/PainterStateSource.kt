package app.drawable

import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.integration.compose.RequestState

/** A Glide request's state together with the painter it has drawn so far. */
public interface PainterStateSource {
    public val state: RequestState
    public val painter: Painter
}

/** Told each result of a Glide request: the model, the painter and the request state. */
public interface ResultListener {
    public fun onResult(data: Any?, painter: Painter?, requestState: RequestState)
}
