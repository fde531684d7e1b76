package jp.co.dorneren.fodviewer.tv.model.episode

import an.i_2
import kotlin.jvm.JvmInline

/**
 * エピソードのHashID
 */
@JvmInline
@i_2
value class EpisodeHashId(
    val rawId: String,
)
