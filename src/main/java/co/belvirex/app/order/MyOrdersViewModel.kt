/*
 * Loads the user's orders through the user repository and exposes them, plus a loading flag, as
 * LiveData for the fragment. Both constructor parameters have defaults, the UserRepository and
 * Logger objects, so the class has a no-argument constructor for ViewModelProvider.
 */
package co.belvirex.app.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import com.shopify.buy3.Storefront

class MyOrdersViewModel(
        private val userRepository: UserRepositoryInterface = UserRepository,
        private val logger: LogInterface = Logger
) : ViewModel() {

    ////////////////////////////////////////////////////////////////////
    //---------------------------- INIT ---------------------------- //
    ////////////////////////////////////////////////////////////////////
    var ordersLiveData: MutableLiveData<List<Storefront.Order>> = MutableLiveData()
    var progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    ////////////////////////////////////////////////////////////////////
    //---------------------------- FETCH --------------------------- //
    ////////////////////////////////////////////////////////////////////

    fun fetchOrders() {
        // postValue lets the repository callbacks run on any thread. The flag is raised before the
        // request is sent.
        progressLiveData.postValue(true)
        // Success posts the orders before clearing the flag. Failure clears the flag, leaves the
        // previous orders unchanged and logs the error under the tag FetchOrders.
        userRepository.getUserOrders(
                success = {
                    ordersLiveData.postValue(it)
                    progressLiveData.postValue(false)
                },
                failure = {
                    progressLiveData.postValue(false)
                    logger.logError("FetchOrders", it.localizedMessage, it)
                })
    }
}
