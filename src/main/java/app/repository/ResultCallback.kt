package app.repository

interface ResultCallback<T> {
    fun onResult(value: T?)

    fun getValue(): T?

    /**
     * Reports a null result to this callback through onResult.
     */
    fun notifyNull() {
        onResult(null)
    }
}
