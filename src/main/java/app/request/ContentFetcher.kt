package app.request

interface ContentFetcher {
    /**
     * Answers whether the geo check for the access code [value] places the device in Japan.
     */
    suspend fun fetch(value: String): Boolean
}
