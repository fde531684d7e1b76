package app.prefs

/** One key of a [PreferenceStore]. */
abstract class Preference(protected val store: PreferenceStore, protected val key: String)
