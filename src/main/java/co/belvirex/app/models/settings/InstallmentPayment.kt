/*
 * Holds the installment payment provider's settings as Gson reads them.
 */
package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings' installment payment provider: its name (e.g. "afterpay") and its texts, in order:
 * the banner text, then the dialog's logo description and its title and description pairs.
 */
class InstallmentPayment {
    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * The texts have no keys, so each one's meaning rests only on its position in the list.
     */
    @SerializedName("metadata")
    @Expose
    var metadata: List<String>? = null
}
