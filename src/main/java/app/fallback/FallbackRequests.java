package app.fallback;

/**
 * The requests a fallback source answers. It declares none, so {@link EmptyPlaybackRequests} is
 * complete as it stands.
 */
public interface FallbackRequests {
}
