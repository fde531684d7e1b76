/*
 * Holds a person's id and name, read from the person_id and person_name fields.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonData(
    @SerialName("person_id") val personId: String,
    @SerialName("person_name") val name: String,
)
