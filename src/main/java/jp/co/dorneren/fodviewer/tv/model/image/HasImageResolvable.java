package jp.co.dorneren.fodviewer.tv.model.image;

import kotlin.coroutines.Continuation;

public interface HasImageResolvable {
  /**
   * Returns Object because a suspending call may return the suspension marker.
   */
  Object resolveImages(ImageUriResolver resolver, Continuation $completion);
}
