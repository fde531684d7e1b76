package jp.co.dorneren.fodviewer.tv.data.repository.questionnaire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * アンケート保存
 */
@Serializable
data class FodQuestionnaireSaveData(
    val privacy: Boolean,
    @SerialName("vr_opt_in")
    val vrOptIn: Boolean,
    @SerialName("is_delivery_mail_magagine")
    val mailMagagine: String,
)
