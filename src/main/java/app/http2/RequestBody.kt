package app.http2

import okio.BufferedSink
import okhttp3.MediaType
import okhttp3.internal.checkOffsetAndCount

abstract class RequestBody {
    /** Returns the Content-Type header for this body. */
    abstract fun contentType(): MediaType?

    /**
     * Returns the number of bytes that will be written to [sink] in a call to [writeTo].
     */
    abstract fun contentLength(): Long

    /** Writes the content of this request to [sink]. */
    abstract fun writeTo(sink: BufferedSink)

    open fun d(): Boolean = false

    open fun c(): Boolean = false

    companion object {
        /** Returns a new request body that transmits this. */
        fun ByteArray.toRequestBody(
            contentType: MediaType? = null,
            offset: Int = 0,
            byteCount: Int = size,
        ): RequestBody {
            // Rejects an offset or count that falls outside the array. For example, with a 10-byte
            // array, offset 2 and byteCount 5 write bytes 2 to 6, and contentLength returns 5.
            checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())
            return object : RequestBody() {
                override fun contentType() = contentType

                override fun contentLength() = byteCount.toLong()

                override fun writeTo(sink: BufferedSink) {
                    // The array is read at write time, so changes made before this call are sent.
                    sink.write(this@toRequestBody, offset, byteCount)
                }
            }
        }
    }
}
