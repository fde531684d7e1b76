package jp.co.dorneren.fodviewer.tv.model.host

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Decodes a JSON object whose string keys each map to a full HostResult entry.
 */
fun HostApiResponseSerializer() = MapSerializer(String.serializer(), HostResult.serializer())

/**
 * The host file: app-version strings mapped to their HostResult entries.
 */
typealias HostApiResponse = Map<String, HostResult>
