/*
 * Holds a survey response that Gson fills from JSON: a status, two survey counts, and nullable
 * transactions, surveys and text.
 */
package survey

import com.google.gson.annotations.SerializedName

data class SurveyModel(
    var status: String,
    @SerializedName("count_available_surveys") val availableSurveysCount:Int,
    @SerializedName("count_returned_surveys") val returnedSurveysCount:Int,
    val transactions: Array<Transaction>?,
    val surveys: Array<Survey>?,
    val text: SurveyTextItem?
)
