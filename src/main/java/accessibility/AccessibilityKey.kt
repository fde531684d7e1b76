package accessibility

import kotlin.reflect.KProperty

/**
 * Key for an accessibility property that is set through an [Applier].
 *
 * @param name String value for this Accessibility key
 * @param merger Combines two values of this key; by default the first non-null value is kept.
 */
class AccessibilityKey(
    internal val name: String,
    private val merger: (Any?, Any?) -> Any? = { first, second -> first ?: second }
) {
    constructor(name: String, enabledByDefault: Boolean) : this(name) {
        enabled = enabledByDefault
    }
    constructor(
            name: String, enabledByDefault: Boolean, merger: (Any?, Any?) -> Any?
    ) : this(name, merger) {
        enabled = enabledByDefault
    }

    // Off unless a constructor taking enabledByDefault sets it.
    internal var enabled = false

    // Makes a key usable as a property delegate, so assigning a property declared "by key" in an
    // Applier stores the value through that Applier's set.
    internal operator fun setValue(thisRef: Applier, property: KProperty<*>, value: Any?) {
        thisRef.set(this, value)
    }

    internal fun merge(first: Any?, second: Any?) = merger(first, second)

    override fun toString() = "AccessibilityKey: $name"
}
