package jp.co.dorneren.fodviewer.tv.model.util.collections

/** An absent array reads as an empty one. */
fun ByteArray?.orEmpty(): ByteArray = this ?: ByteArray(0)
