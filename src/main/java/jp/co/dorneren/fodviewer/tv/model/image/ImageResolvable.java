package jp.co.dorneren.fodviewer.tv.model.image;

import android.net.Uri;

import kotlin.coroutines.Continuation;

public interface ImageResolvable {
  Uri getImageUrl();

  /**
   * Suspending call: the result may arrive through $completion, not the return value.
   */
  Object resolveImage(ImageUriResolver resolver, Continuation $completion);
}
