package app.profile2

/** Which profile screen follows sign-in. */
enum class ProfileJudgeResult {
    /** No profile list: no profile screen. */
    NONE,
    /** Not exactly one profile: the selection screen. */
    PROFILE_SELECT,
    /** The one profile is locked: its pass code. */
    PASSCODE,
    /** The one profile was switched to. */
    MAIN_PROFILE_SELECT,
}
