package app.analytics

/**
 * The events AdjustTracker sends, each under its own Adjust event token.
 */
enum class TrackingEvent {
    Login,
    RegUserComplete,
    Restore,
}
