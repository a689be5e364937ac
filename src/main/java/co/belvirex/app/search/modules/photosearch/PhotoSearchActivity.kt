/*
 * Lets the user choose an image from the document picker or take one with a camera app, decodes it
 * to a Bitmap and hands the URI and bitmap to PhotoSearchViewModel. Button clicks and back presses
 * go to the view model, which emits LiveData events that this activity observes to launch the
 * picker, the camera, permission requests, the app settings page, the results screen or the close
 * animation. Picker and camera answers come back through onActivityResult. A camera photo is
 * written to a temp file whose path survives recreation through the saved state and is deleted
 * before the next capture or when the screen finishes.
 */
package co.belvirex.app.search.modules.photosearch

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.search.databinding.ActivityPhotoSearchBinding
import co.belvirex.app.utils.enums.Permission
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.sealeds.PhotoSearchData
import java.io.File
import java.io.IOException

class PhotoSearchActivity : BaseModalActivity() {
    companion object {
        /**
         * The two activity request codes tell picker and camera results apart in onActivityResult,
         * and REQUEST_PERMISSION identifies the answer in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 3
        private const val REQUEST_CODE_IMAGE_CAPTURE = 4
        private const val REQUEST_PERMISSION = 1
        private const val CONTENT_TYPE_IMAGE = "image/*"
        private const val IMAGE_QUALITY = 100
        private const val INTENT_PACKAGE_PREFIX = "package:"
        private const val KEY_CURRENT_PHOTO_PATH = "current_photo_path"
    }

    private val fileProviderPath: String by lazy { "co.belvirex.app.id_Tk3TeB4fH2.android.fileprovider" }
    private val destinationFolder = "temp_files"
    private val fileName = "temp_image"
    /**
     * Absolute path of the latest camera temp file. It is set in createImageFile, restored in
     * onCreate, and read by getUriImageCaptured and deleteCurrentPhoto.
     */
    private var currentPhotoPath: String? = null

    private val viewModel: PhotoSearchViewModel by lazy { createPhotoSearchViewModel() }
    private lateinit var binding: ActivityPhotoSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first so that a camera result delivered to a recreated activity can still
        // locate the file the camera wrote to.
        currentPhotoPath = savedInstanceState?.getString(KEY_CURRENT_PHOTO_PATH)

        binding = ActivityPhotoSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        setupView()
        setupObservers()
    }

    /**
     * Back is routed to the view model rather than closing directly; the real close happens in
     * closeScreenObserver.
     */
    override fun onBackPressed() {
        viewModel.onCloseClicked()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked: for [GRANTED, DENIED] the view model still
        // receives every requested permission. A denial is ignored here.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) when (grantResults.firstOrNull()) {
            PackageManager.PERMISSION_GRANTED -> viewModel.onPermissionsGrant(permissions)
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or camera leaves the view model untouched.
        if (resultCode != RESULT_OK) return

        // The picker returns its URI in data, but the camera writes to the EXTRA_OUTPUT file, so
        // for a capture the URI is rebuilt from currentPhotoPath.
        val image: Uri? = when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> data?.data
            REQUEST_CODE_IMAGE_CAPTURE -> getUriImageCaptured()
            else -> null
        }

        val inputStream: Bitmap? = if (image != null) getImageBitmap(image) else null

        // Forwarded only when a URI exists and it decoded to a bitmap, so an undecodable image is
        // dropped without feedback.
        if (image != null && inputStream != null) {
            viewModel.onImageSelected(image, inputStream)
        }
    }

    /**
     * The temp photo only lives as long as this screen and is deleted when the activity is
     * finishing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CURRENT_PHOTO_PATH, currentPhotoPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false on configuration changes, so the temp photo survives a rotation
        // while a camera result may still be pending.
        if (isFinishing) deleteCurrentPhoto()
    }

    private fun deleteCurrentPhoto() {
        // The boolean result of delete is ignored.
        currentPhotoPath?.let {
            val file = File(it)
            file.delete()
        }
    }

    private fun setupObservers() {
        // One-shot navigation events use setupSingleEventObserver; screen state uses
        // setupObserver.
        setupSingleEventObserver(viewModel.openPhotoPickerLiveData to ::openImagePickerObserver)
        setupSingleEventObserver(viewModel.openCameraPickerLiveData to ::openCameraObserver)
        setupSingleEventObserver(viewModel.closeScreenLiveData to ::closeScreenObserver)
        setupObserver(viewModel.requestPermissionLiveData to ::requestPermissionObserver)
        setupObserver(viewModel.landingImageUrlLiveData to ::landingImageUrlObserver)
        setupObserver(viewModel.explainRationalePermissionLiveData to ::explainRationalePermissionDialogObserver)
        setupObserver(viewModel.foundProductsLiveData to ::foundProductsObserver)
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
    }

    private fun loadingObserver(isVisible: Boolean) {
        binding.progress.setVisible(isVisible)
    }

    private fun landingImageUrlObserver(url: String?) {
        binding.photoImageView.setUrlWithOwner(baseContext, url)
    }

    private fun foundProductsObserver(photoSearchData: PhotoSearchData) {
        startActivity(
            Intent(baseContext, PhotoSearchResultsActivity::class.java).apply {
                putExtra("photoSearchData", photoSearchData)
            }
        )
        // Finishing makes onDestroy run with isFinishing true, which deletes the temp photo after
        // the results screen has been started.
        finish()
        overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )
    }

    private fun explainRationalePermissionDialogObserver(permission: Permission) {
        // Direct user to the app info screen
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("$INTENT_PACKAGE_PREFIX$packageName"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun requestPermissionObserver(permission: Permission) {
        // The permission's androidReferences are requested together under REQUEST_PERMISSION.
        ActivityCompat.requestPermissions(this, permission.androidReferences.toTypedArray(), REQUEST_PERMISSION)
    }

    private fun setupView() {
        binding.selectPhotoButton.setSafeOnClickListener {
            viewModel.onSelectPhotoClick()
        }
        binding.takePhotoButton.setSafeOnClickListener {
            viewModel.onTakePhotoClick()
        }
        binding.closeImageView.setSafeOnClickListener {
            viewModel.onCloseClicked()
        }
    }

    private fun openCameraObserver() {
        // The previous temp photo is removed before a new one is created, so repeated captures do
        // not pile up files.
        deleteCurrentPhoto()

        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }
                // If the temp file cannot be created, the camera is not started.
                photoFile?.also { file ->
                    val photoURI: Uri = getUriForFile(file)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE)
                }
            }
        }
    }

    private fun createImageFile(): File {
        val storageDir = File(getExternalFilesDir(null), destinationFolder)
        // App-specific external storage, under the temp_files folder.
        if (!storageDir.exists()) storageDir.mkdirs()

        // createTempFile inserts random characters between prefix and suffix, giving a name like
        // temp_image123456.jpg. The path is recorded immediately for the result handler and for
        // deletion.
        return File.createTempFile(
            fileName,
            ".jpg",
            storageDir
        ).apply { currentPhotoPath = absolutePath }
    }

    private fun getUriForFile(file: File): Uri {
        return FileProvider.getUriForFile(this, fileProviderPath, file)
    }

    private fun openImagePickerObserver() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to image URIs that can be
        // opened as streams.
        val photoPickerIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = CONTENT_TYPE_IMAGE
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE)
    }

    private fun getUriImageCaptured(): Uri? = currentPhotoPath?.let { getUriForFile(File(it)) }

    private fun getImageBitmap(uri: Uri): Bitmap? {
        return try {
            // API 28 and above decode through ImageDecoder; older versions use
            // MediaStore.Images.Media.getBitmap. Any exception yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri))
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun closeScreenObserver() {
        // Calls the superclass directly because this class's onBackPressed only notifies the view
        // model.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_top,
            R.anim.slide_out_top
        )
    }
}
