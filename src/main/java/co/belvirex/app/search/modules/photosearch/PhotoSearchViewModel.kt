/*
 * Drives a photo-search screen. The click handlers check for camera or storage permission, then
 * either ask for it or tell the view, through LiveData events, to open a picker. A chosen image is
 * compressed to JPEG on the IO dispatcher inside viewModelScope and sent to the repository.
 * Results go to foundProductsLiveData, and loading is shown before the work and hidden in both
 * callbacks.
 */
package co.belvirex.app.search.modules.photosearch

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.enums.Permission
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.permissions.PermissionCheckerWrapper
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchResult
import co.belvirex.app.utils.sealeds.PhotoSearchData

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoSearchViewModel(
    private val permissionChecker: PermissionCheckerWrapper,
    private val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository
) : BaseViewModel() {

    val requestPermissionLiveData = MutableLiveData<Permission>()
    val explainRationalePermissionLiveData = MutableLiveData<Permission>()
    val openCameraPickerLiveData = SingleLiveEvent<Unit>()
    val openPhotoPickerLiveData = SingleLiveEvent<Unit>()
    val closeScreenLiveData = SingleLiveEvent<Unit>()
    val foundProductsLiveData = MutableLiveData<PhotoSearchData>()
    val landingImageUrlLiveData = MutableLiveData<String>()

    /**
     * Entries are only added, never removed. Once a permission is here, each later request asks
     * shouldAskRationale to choose between the rationale event and a new request.
     */
    private val requestPermissionTries = arrayListOf<Permission>()

    init {
        // Runs once, at construction; postValue delivers the URL on the main thread later.
        landingImageUrlLiveData.postValue(photoSearchRepository.getLandingImageUrl())
    }

    fun onSelectPhotoClick() {
        if (!permissionChecker.isPermissionAllowed(Permission.STORAGE)) {
            requestPermission(Permission.STORAGE)
        } else {
            openPhotoPickerLiveData.postCall()
        }
    }

    fun onTakePhotoClick() {
        if (!permissionChecker.isPermissionAllowed(Permission.CAMERA)) {
            requestPermission(Permission.CAMERA)
        } else {
            openCameraPickerLiveData.postCall()
        }
    }

    fun onPermissionsGrant(grantPermissions: Array<out String>) {
        // Only the first granted string is checked. A flag is true only when the checker accepts
        // the array and the permission's androidReferences list is exactly that one string. Camera
        // wins if both flags hold. On a match, the click handler runs again, so the picker opens
        // right after the grant.
        grantPermissions.firstOrNull()?.let { permission ->
            val storageGrant =
                permissionChecker.isPermissionAllowed(
                    Permission.STORAGE,
                    grantPermissions
                ) &&
                        listOf(permission) == Permission.STORAGE.androidReferences
            val cameraGrant =
                permissionChecker.isPermissionAllowed(
                    Permission.CAMERA,
                    grantPermissions
                ) &&
                        listOf(permission) == Permission.CAMERA.androidReferences
            if (cameraGrant) {
                onTakePhotoClick()
            } else if (storageGrant) {
                onSelectPhotoClick()
            }
        }
    }

    fun onImageSelected(imageUri: Uri, imageBitmap: Bitmap): Job =
        viewModelScope.launch {
            // Loading is shown before compression, so it also covers the encoding time.
            showLoading()
            performSearchWithImage(
                imageUri,
                rawImageBitmapByteArray = shrinkBitmap(imageBitmap)
            )
        }

    fun onCloseClicked() {
        closeScreenLiveData.postCall()
    }

    private fun requestPermission(permission: Permission) {
        // The rationale is offered only on a repeat request. The first request for a permission
        // always goes to requestPermissionLiveData and records the try.
        if (requestPermissionTries.contains(permission) && permissionChecker.shouldAskRationale(
                permission
            )
        ) {
            explainRationalePermissionLiveData.value = permission
        } else {
            requestPermissionLiveData.value = permission
            requestPermissionTries.add(permission)
        }
    }

    // Compresses the bitmap to JPEG bytes off the main thread
    private suspend fun shrinkBitmap(imageBitmap: Bitmap): ByteArray = withContext(Dispatchers.IO) {
        val stream = ByteArrayOutputStream()
        // At quality 100 the JPEG is encoded at maximum quality. The bytes are what the repository
        // receives.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.toByteArray()
    }

    /**
     * iUri is not sent to the repository; it is only paired with the returned products. On failure
     * no result is posted, and only the loading indicator is cleared.
     */
    private fun performSearchWithImage(iUri: Uri, rawImageBitmapByteArray: ByteArray) {
        photoSearchRepository.getProductsWithImageByteArray(
            rawImageBitmapByteArray,
            onSuccess = {
                foundProductsLiveData.postValue(
                    PhotoSearchData.PhotoResults(
                        PhotoSearchResult(iUri, it)
                    )
                )
                hideLoading()
            },
            onFailure = {
                it?.printStackTrace()
                hideLoading()
            }
        )
    }
}
