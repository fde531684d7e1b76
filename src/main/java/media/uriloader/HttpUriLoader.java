package media.uriloader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * Loads data for {@link Uri}s with http or https schemes by delegating to a {@link UrlModel} loader.
 */
public class HttpUriLoader implements ModelLoader {
    /**
     * Only lower-case "http" and "https" match, since getScheme keeps the case as written and the
     * lookup is exact.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("http", "https")));
    public final ModelLoader delegate;


    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildUriLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return isHttpScheme((Uri) model);
    }

    /**
     * Factory for loaders that handle http/https {@link Uri}s.
     */
    public static class HttpUriLoaderFactory
            implements ModelLoaderFactory {

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Reading is delegated to whatever loader the registry holds for GlideUrl to
            // InputStream.
            ModelLoader urlLoader = multiFactory.build(GlideUrl.class, InputStream.class);
            return new HttpUriLoader(urlLoader);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public HttpUriLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    public LoadData buildUriLoadData(Uri model, int width, int height, Options options) {
        // The whole Uri string, scheme included, becomes the URL model. Width, height and options
        // pass through unchanged.
        GlideUrl rawUrlModel = new GlideUrl(model.toString());
        return delegate.buildLoadData(rawUrlModel, width, height, options);
    }

    public boolean isHttpScheme(Uri model) {
        return SCHEMES.contains(model.getScheme());
    }
}
