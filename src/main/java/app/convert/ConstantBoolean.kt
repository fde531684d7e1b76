/*
 * Supplies one fixed Boolean as a no-argument function, on every call.
 */
package app.convert

/**
 * 定数を返す Function0<Boolean> 実装。
 */
class ConstantBoolean(private val value: Boolean) : Function0<Boolean> {
    override operator fun invoke(): Boolean = value
}
