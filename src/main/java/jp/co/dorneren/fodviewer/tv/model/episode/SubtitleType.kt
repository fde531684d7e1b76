/*
 * Enumerates subtitle variants with their JSON names.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubtitleType {
  @SerialName("subtitle") SUB,
  @SerialName("dub") DUB,
  /**
   * JSON carries secondary here, not the constant name.
   */
  @SerialName("secondary") ALT_VOICE,
  @SerialName("normal") RAW
}
