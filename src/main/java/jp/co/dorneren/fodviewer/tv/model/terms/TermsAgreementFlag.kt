/*
 * Sealed set of singleton cases naming which terms or privacy-policy agreement is needed.
 */
package jp.co.dorneren.fodviewer.tv.model.terms

sealed class TermsAgreementFlag {
    object FirstTimeAgreement : TermsAgreementFlag()
    object NeedTermsAgreement : TermsAgreementFlag()
    object NeedPrivacyPolicyAgreement : TermsAgreementFlag()
}
