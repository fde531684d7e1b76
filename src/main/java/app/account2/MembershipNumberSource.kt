package app.account2

import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber

/** Where the signed-in user's membership number and password are kept. */
interface MembershipNumberSource {
    suspend fun loadMembershipNumber(): FodMembershipNumber?
    suspend fun loadDecryptedPassword(): String?
    suspend fun hasCredentials(): Boolean
    suspend fun clearPassword()
    suspend fun clearUserId()
    suspend fun saveMembershipNumber(membershipNumber: FodMembershipNumber)
    suspend fun savePassword(password: String)
}
