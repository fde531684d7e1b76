/*
 * Keeps the membership number and password encrypted in the "user_info" preferences and returns
 * them decrypted. Each save encrypts with CryptoUtils, trims the result and writes it through the
 * UserInfoStore singleton. Each load reads the stored text and trims it, then decrypts it. A
 * missing value, a decryption exception or a blank result comes back as null. hasCredentials
 * combines both loads.
 */
package app.account2

import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder
import jp.co.dorneren.fodviewer.tv.model.auth.crypto.CryptoUtils
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber

class AccountRepository : MembershipNumberSource {
    override suspend fun loadMembershipNumber(): FodMembershipNumber? {

        // 暗号化された会員番号を取得
        val encrypted = UserInfoStore.get().getUserId()
            ?.trim()
            ?: return null

        // 復号に失敗、または復号値が空の場合はnullを返す
        return runCatching {
            // runCatching catches exceptions thrown by decrypt or by the check below, so callers
            // get null instead of an error.
            val decryptedText = CryptoUtils.decrypt(encrypted)
            // require throws on whitespace-only text, and getOrNull turns that into null, so a
            // blank decryption never becomes a membership number.
            require(decryptedText.isNotBlank())
            FodMembershipNumber(decryptedText)
        }.getOrNull()
    }

    override suspend fun loadDecryptedPassword(): String? {
        val stored = UserInfoStore.get().getPassword()
            ?.trim()
            ?: return null

        return runCatching {
            CryptoUtils.decrypt(stored).also {
                require(it.isNotBlank())
            }
        }.getOrNull()
    }

    /**
     * Because && short-circuits, the password is only decrypted when the membership number loads.
     * Both values must decrypt to non-blank text for this to be true.
     */
    override suspend fun hasCredentials(): Boolean =
        loadMembershipNumber() != null && !loadDecryptedPassword().isNullOrBlank()

    override suspend fun clearPassword() {
        // Only the password is cleared, so hasCredentials turns false while loadMembershipNumber
        // can still succeed.
        UserInfoStore.get().setPassword(null)
    }

    override suspend fun clearUserId() {
        UserInfoStore.get().setUserId(null)
    }

    override suspend fun saveMembershipNumber(membershipNumber: FodMembershipNumber) {
        val encryptedText =
            CryptoUtils.encrypt(membershipNumber.rawValue).trim()
        // The encrypted text is trimmed here and trimmed again when it is loaded.
        UserInfoStore.get().setUserId(encryptedText)
    }

    override suspend fun savePassword(password: String) {
        val encryptedText = CryptoUtils.encrypt(password).trim()
        UserInfoStore.get().setPassword(encryptedText)
    }

    /**
     * Only this repository can reach the store, and its getters return the raw encrypted text.
     */
    private class UserInfoStore private constructor() : SharedPreferencesStore("user_info") {
        private val userId = StringPreference(this, "FOD_USER_ID", null)
        private val password = StringPreference(this, "FOD_PASSWORD", null)
        private val profileId = StringPreference(this, "FOD_PROFILE_ID", null)

        fun getUserId(): String? = userId.get()
        fun getPassword(): String? = password.get()
        fun setUserId(value: String?) = userId.set(value)
        fun setPassword(value: String?) = password.set(value)

        /**
         * Instances come from the companion's suspending get(), which is built on the private
         * constructor.
         */
        companion object : SuspendSingletonHolder<UserInfoStore>(::UserInfoStore)
    }
}
