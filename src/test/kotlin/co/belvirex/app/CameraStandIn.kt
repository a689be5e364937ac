// Stand-in for the phone's camera app and picture picker (MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_OPEN_DOCUMENT), written for this project.
package co.belvirex.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File

/**
 * The phone's camera app and picture picker, which Robolectric has not. [install] makes the camera
 * resolvable and grants the camera and storage permissions (a person who allowed them); [answer]
 * hands the screen that asked the picture "in front of the camera", the file named by the system
 * property `belvirex.camera.photo`: the content of the camera's `EXTRA_OUTPUT`, or of the picked
 * picture's Uri. Without that setting the camera and the picker are cancelled. The picture is served
 * as a stream (Robolectric's content resolver and image decoder cannot share a file descriptor).
 */
object CameraStandIn {
    const val PHOTO_PROPERTY = "belvirex.camera.photo"

    fun install(context: Context) {
        val camera = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "stand.in.camera"
                name = "stand.in.camera.CameraActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "stand.in.camera" }
            }
        }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        shadowOf(context.applicationContext as Application)
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** Answers [intent], started for a result by [activity], if it is the camera's or the picker's; false for any other. */
    fun answer(activity: Activity, intent: Intent): Boolean {
        if (intent.action != MediaStore.ACTION_IMAGE_CAPTURE && intent.action != Intent.ACTION_OPEN_DOCUMENT) return false
        val photo = System.getProperty(PHOTO_PROPERTY)?.let(::File)
        @Suppress("DEPRECATION")
        val picture = if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
            else Uri.parse("content://stand.in.camera/pictures/${photo?.name}")
        val result = if (photo == null || picture == null) null else {
            // A stream that reads again from the start: Robolectric's decoder reads the picture's size first.
            val bytes = photo.readBytes()
            shadowOf(activity.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(bytes) }
            if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) Intent() else Intent().setData(picture)
        }
        shadowOf(activity).receiveResult(intent, if (result != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
        return true
    }
}
