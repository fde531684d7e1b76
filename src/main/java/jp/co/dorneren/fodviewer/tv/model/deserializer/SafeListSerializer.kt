/*
 * Decodes a JSON list one element at a time, putting a fixed fallback value in place of any
 * element whose decoding throws, so one bad entry does not fail the whole list. Encoding is handed
 * unchanged to the standard list serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * The class is open so that a subclass can fix the element serializer and the fallback for one
 * element type.
 */
internal open class SafeListSerializer<T : Any>(
    private val tSerializer: KSerializer<T>,
    private val fallbackValue: T
) : KSerializer<List<T>> {

    private val delegateSerializer = ListSerializer(tSerializer)
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        val list = mutableListOf<T>()
        while (true) {
            val index = decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            // A bad element is replaced, not skipped, so the size is kept: [a, bad, c] decodes to
            // [a, fallback, c].
            val decodedValue: T = runCatching {
                decodeSerializableElement(descriptor, index, tSerializer)
            }.getOrElse { fallbackValue }

            list.add(decodedValue)
        }
        // toList returns a read-only copy of the buffer.
        return@decodeStructure list.toList()
    }

    override fun serialize(encoder: Encoder, value: List<T>) {
        delegateSerializer.serialize(encoder, value)
    }
}
