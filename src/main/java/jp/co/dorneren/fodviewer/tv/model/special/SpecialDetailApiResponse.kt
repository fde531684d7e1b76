/*
 * Models a special-page API response, whose title, description, background image URIs and sections
 * are read lazily from the nested "special_section" object. Image resolution is passed on to that
 * same object. The background color is parsed again on every read.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import android.graphics.Color
import android.net.Uri

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpecialDetailApiResponse(
    @SerialName("special_id")
    val specialId: SpecialId,
    @SerialName("special_type")
    val specialType: String,
    @SerialName("special_section")
    private val attributes: SpecialAttributes
) : HasImageResolvable {
    val title: String by lazy { attributes.title }
    val description: String by lazy { attributes.description }
    val backgroundImagesUri: List<Uri> by lazy { attributes.imageUrls }

    // 全セクション
    val specials: List<SpecialSection> by lazy { attributes.sections }

    // 背景色
    // #が無い場合もあるので追加する
    val backgroundColor: Int get() = Color.parseColor(colorCheck(attributes.backgroundColor))

    /**
     * Prepends "#" only when the string has none anywhere, so "FF0000" becomes "#FF0000" and
     * "#FF0000" is returned unchanged before Color.parseColor reads it.
     */
    private fun colorCheck(bgColor: String): String {
        return if (bgColor.indexOf("#") < 0) "#$bgColor" else bgColor
    }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        attributes.resolveImages(resolver)
    }
}
