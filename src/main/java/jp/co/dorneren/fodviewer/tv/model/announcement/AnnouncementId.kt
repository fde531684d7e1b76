/*
 * Typed announcement id; kotlinx encodes it as the bare wrapped string.
 */
package jp.co.dorneren.fodviewer.tv.model.announcement

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class AnnouncementId(val rawValue: String)
