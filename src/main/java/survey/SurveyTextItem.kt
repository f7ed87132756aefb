/*
 * Carries the display text for surveys, which Gson maps from snake_case JSON keys: currency names,
 * headlines, and three reload entries, each pairing a text with a time.
 */
package survey

import com.google.gson.annotations.SerializedName

/**
 * Only isHtml is declared nullable, yet a key missing from the JSON can still leave a String field
 * null or a Long zero, because Gson sets fields by reflection.
 */
data class SurveyTextItem(
    @SerializedName("is_html") val isHtml: Boolean?,
    @SerializedName("currency_name_plural") val currencyNamePlural: String,
    @SerializedName("currency_name_singular") val currencyNameSingular: String,
    @SerializedName("shortcurt_min") val shortCurtMin: String,
    @SerializedName("headline_general") val headlineGeneral: String,
    @SerializedName("headline_1_element_1") val headline1Element1: String,
    @SerializedName("headline_2_element_1") val headline2Element1: String,
    @SerializedName("headline_1_element_2") val headline1Element2: String,
    @SerializedName("reload_1_short_text") val reload1ShortText: String,
    @SerializedName("reload_1_short_time") val reload1ShortTime: Long,
    @SerializedName("reload_2_short_text") val reload2ShortText: String,
    @SerializedName("reload_2_short_time") val reload2ShortTime: Long,
    @SerializedName("reload_3_short_text") val reload3ShortText: String,
    @SerializedName("reload_3_short_time") val reload3ShortTime: Long
)
