package jp.co.dorneren.fodviewer.tv.model.host

/**
 * The url with its scheme and host replaced by the system property app.host (e.g. a local
 * stand-in server's http://127.0.0.1:8080) when that is set; otherwise the url as it is.
 */
fun appHost(url: String): String =
    System.getProperty("app.host")?.let { url.replaceFirst(Regex("^[a-z]+://[^/]+"), it.trimEnd('/')) } ?: url
