/*
 * Glide model loader for Uris with a file, content or Android resource scheme. handles checks the
 * scheme against SCHEMES, and buildLoadData keys each load on the Uri itself and asks the injected
 * UriFetcherFactory for the fetcher that reads it. Each of the three nested factories both builds
 * the loader, passing itself in as the fetcher factory, and creates the fetchers, all of which
 * read through the ContentResolver it holds. The factories differ only in the fetcher type they
 * return: file descriptor, stream or asset file descriptor. Their teardown does nothing.
 */
package media.uriloader;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Handles loading data from media/content providers specified by {@link ContentResolver}  {@link Uri}s.
 */
public class LocalUriLoader implements ModelLoader {
    /**
     * The set is unmodifiable, so add or remove throws at runtime. Matching is an exact string
     * compare with getScheme, and a Uri without a scheme gives null, which the set never contains.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT,
                    ContentResolver.SCHEME_ANDROID_RESOURCE)));
    /**
     * Set once in the constructor; because each nested factory passes itself here, the fetcher
     * type of a loader follows whichever factory built it.
     */
    public final UriFetcherFactory fetcherFactory;
    public interface UriFetcherFactory {
        com.bumptech.glide.load.data.DataFetcher buildFetcher(Uri uri);
    }


    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // The model must be a Uri, or the cast throws ClassCastException.
        return buildUriLoadData((Uri) model, width, height, options);
    }

    @Override   public boolean handles(Object model) {
        // Same cast as buildLoadData, so a non-Uri model throws here instead of returning false.
        return isLocalScheme((Uri) model);
    }

    /**
     * Factory for loaders that read local {@link Uri}s through a {@link ContentResolver}.
     */
    public static class FileDescriptorFactory implements ModelLoaderFactory, UriFetcherFactory {
        public final ContentResolver resolver;

        public FileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher buildFetcher(Uri uri) {
            // Yields a fetcher that opens the Uri as a file descriptor through the held resolver.
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Passes itself, so every loader built here shares this factory's resolver and fetcher
            // type.
            return new LocalUriLoader(this);
        }
    }

    /**
     * Factory for loaders that read local {@link Uri}s through a {@link ContentResolver}.
     */
    public static class ContentStreamFactory implements ModelLoaderFactory, UriFetcherFactory {

        public final ContentResolver resolver;
        public ContentStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher buildFetcher(Uri uri) {
            // Yields a fetcher that opens the Uri as a stream through the held resolver.
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new LocalUriLoader(this);
        }
    }

    public static final class ContentResolverFactory
            implements ModelLoaderFactory, UriFetcherFactory {

        public final ContentResolver resolver;

        public ContentResolverFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher buildFetcher(Uri uri) {
            // Yields a fetcher that opens the Uri as an asset file descriptor through the held
            // resolver.
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new LocalUriLoader(this);
        }
    }

    public LocalUriLoader(UriFetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }
    public LoadData buildUriLoadData(Uri model, int width, int height, Options options) {
        // The cache key is the Uri alone, so two requests for the same Uri with different width,
        // height or options get equal keys; none of those three arguments is used here.
        return new LoadData(new ObjectKey(model), fetcherFactory.buildFetcher(model));
    }
    public boolean isLocalScheme(Uri model) {
        return SCHEMES.contains(model.getScheme());
    }
}
