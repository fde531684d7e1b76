package jp.co.dorneren.fodviewer.tv.model.util.cryptos

import java.util.UUID

/** The UUID this text spells; a new random one when the text is absent or is not a UUID. */
fun String?.toUUID(): UUID =
    this?.let { runCatching { UUID.fromString(it) }.getOrNull() } ?: UUID.randomUUID()
