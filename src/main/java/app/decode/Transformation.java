package app.decode;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/** An interface for transforming loaded resources. */
public interface Transformation extends Key {

    /**
     * Returns a resource containing the transformed data.
     *
     * @param context A context.
     * @param resource The {@link Resource} to transform.
     * @param outWidth The target width of the transformed resource.
     * @param outHeight The target height of the transformed resource.
     */

    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
