package co.belvirex.app.models.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Parse cloud function's answer: its result under "result".
 */
data class GenericResponse<out T>(
    @Expose
    @SerializedName("result")
    val result: T?
)
