/*
 * setup wraps the description markup in a full HTML page and publishes it on htmlLiveData. Only
 * the private MutableLiveData is writable, so the page changes only through setup.
 */
package co.belvirex.app.productdetails.modules.description

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.modules.base.BaseViewModel

/**
 * Wraps the product's description markup in a page that fits the screen's width.
 */
class ProductDescriptionViewModel : BaseViewModel() {

    private val _htmlLiveData = MutableLiveData<String>()
    val htmlLiveData: LiveData<String> = _htmlLiveData

    /**
     * A null description shows an empty page.
     */
    fun setup(productDescription: String?) {
        // The viewport tag sizes the page to the device width, and the image rule scales wide
        // images down to fit it.
        _htmlLiveData.value = "<html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>img{max-width:100%;height:auto;} body{font-family:sans-serif;}</style>" +
            "</head><body>${productDescription.orEmpty()}</body></html>"
    }
}
