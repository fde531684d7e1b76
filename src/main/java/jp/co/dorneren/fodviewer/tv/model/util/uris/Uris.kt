/*
 * Extension helpers that derive a new Uri from an existing one through Uri.Builder. Each one wraps
 * buildUpon, applies one builder change and builds, so the receiver is left as it is. The query
 * helpers take a condition lambda that decides whether the parameter is added at all.
 */
package jp.co.dorneren.fodviewer.tv.model.util.uris

import android.net.Uri

inline fun Uri.buildUpon(block: Uri.Builder.() -> Unit): Uri {
    return buildUpon().apply(block).build()
}

suspend inline fun Uri.suspendBuildUpon(block: suspend Uri.Builder.() -> Unit): Uri {
    return buildUpon().apply { block() }.build()
}

/**
 * Appends encoded path text, so slashes split segments: a Uri ending in /x plus "y/z" ends in
 * /x/y/z.
 */
operator fun Uri.plus(path: String): Uri {
    return this.appendEncodedPath(path)
}

fun Uri.appendEncodedPath(path: String): Uri {
    return buildUpon { appendEncodedPath(path) }
}

fun Uri.appendPath(path: String): Uri {
    return buildUpon { appendPath(path) }
}

fun Uri.setEncodedPath(path: String): Uri {
    return buildUpon { encodedPath(path) }
}

fun Uri.setPath(path: String): Uri {
    return buildUpon { path(path) }
}

fun Uri.appendQueryParameter(
    key: String,
    value: Any?,
    condition: () -> Boolean = { true },
): Uri =
    appendQueryParameter(key, value.toString(), condition)

fun Uri.appendQueryParameter(
    key: String,
    value: String?,
    condition: () -> Boolean = { true },
): Uri {
    return buildUpon {
        appendQueryParameter(key, value, condition)
    }
}

fun Uri.appendQueryParameterIf(key: String, value: String?, condition: () -> Boolean): Uri {
    return buildUpon {
        if (condition.invoke()) appendQueryParameter(key, value)
    }
}

fun Uri.Builder.appendQueryParameter(
    key: String,
    value: String?,
    condition: () -> Boolean = { true },
): Uri.Builder {
    // The two-argument call resolves to the builder's own member, so this does not recurse.
    if (condition.invoke()) appendQueryParameter(key, value)
    return this
}

fun Uri.appendQueryParameterIf(key: String, value: Any?, condition: () -> Boolean): Uri =
    appendQueryParameterIf(key, value.toString(), condition)
