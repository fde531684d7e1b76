package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * エピソードのHashID
 */
@JvmInline
@Serializable
value class EpisodeHashId(
    val rawId: String,
)
