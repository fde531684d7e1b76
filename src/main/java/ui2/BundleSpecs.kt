package ui2

import android.os.Bundle
import splitties.bundle.BundleSpec

/** The bundle the spec's delegates read and write, for the launchers' try/finally blocks. */
internal var BundleSpec.currentBundle: Bundle?
    get() = BundleSpecAccess.getCurrentBundle(this)
    set(value) = BundleSpecAccess.setCurrentBundle(this, value)
