/*
 * Holds the terms and privacy-policy version numbers, read from JSON keys "terms" and
 * "privacy_policy" and parcelable between Android components.
 */
package jp.co.dorneren.fodviewer.tv.model.terms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TermsVersion(
    @SerialName("terms")
    val termsVersion: Int,
    @SerialName("privacy_policy")
    val privacyPolicyVersion: Int,
) : Parcelable
