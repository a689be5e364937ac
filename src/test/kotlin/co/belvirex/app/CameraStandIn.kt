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
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream

/**
 * The phone's camera app and picture picker, which Robolectric has not. [install] makes the camera
 * resolvable and grants the camera and storage permissions (a person who allowed them); [answer]
 * hands the screen that asked the picture "in front of the camera", the file named by the system
 * property `belvirex.camera.photo`: written into the camera's `EXTRA_OUTPUT`, or served as the picked
 * picture's Uri. Without that setting the camera and the picker are cancelled.
 */
object CameraStandIn {
    /**
     * Read on every answer call rather than at install, so changing it between requests changes
     * the picture handed back.
     */
    const val PHOTO_PROPERTY = "belvirex.camera.photo"

    fun install(context: Context) {
        // A bare activity entry, so that resolving ACTION_IMAGE_CAPTURE finds an app; LauncherMain
        // answers the intent before it would start anything.
        val camera = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "stand.in.camera"
                name = "stand.in.camera.CameraActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "stand.in.camera" }
            }
        }
        // Only the capture intent is registered; ACTION_OPEN_DOCUMENT reaches answer without any
        // resolvable activity.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        // Granted on the application, so permission checks from every activity of the app pass.
        shadowOf(context.applicationContext as Application)
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** Answers [intent], started for a result by [activity], if it is the camera's or the picker's; false for any other. */
    fun answer(activity: Activity, intent: Intent): Boolean {
        // Any other action is left to the caller, which then starts it as usual.
        if (intent.action != MediaStore.ACTION_IMAGE_CAPTURE && intent.action != Intent.ACTION_OPEN_DOCUMENT) return false
        // Null when the property is unset, which leads to RESULT_CANCELED below.
        val photo = System.getProperty(PHOTO_PROPERTY)?.let(::File)
        // The camera writes where the caller's EXTRA_OUTPUT Uri points, and a missing extra also
        // cancels. The picker gets a content Uri whose last segment is the file's name, e.g.
        // pictures/shelf.jpg for a file shelf.jpg.
        @Suppress("DEPRECATION")
        val picture = if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
            else Uri.parse("content://stand.in.camera/pictures/${photo?.name}")
        // Cancelled when either value is null; otherwise the file is read whole into memory once
        // and used by both branches.
        val result = if (photo == null || picture == null) null else {
            val bytes = photo.readBytes()
            if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                // The camera writes the picture where it was asked to (the app's FileProvider file).
                activity.contentResolver.openOutputStream(picture)!!.use { it.write(bytes) }
                // The capture result carries no data: the caller reads the picture back from the
                // Uri it supplied.
                Intent()
            } else {
                // A stream that reads again from the start: Robolectric's decoder reads the picture's size first.
                shadowOf(activity.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(bytes) }
                // The picker's result names the Uri, whose registered supplier makes a fresh
                // stream on every open.
                Intent().setData(picture)
            }
        }
        // Delivered with the request intent as the key, so the result reaches onActivityResult
        // under the request code the activity used when starting it.
        shadowOf(activity).receiveResult(intent, if (result != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
        // True even when cancelled, so the caller does not start the intent itself.
        return true
    }
}

/**
 * Robolectric's image decoder reads no picture from a file descriptor on SDK 35 (a content
 * provider's file, such as the camera's picture behind the app's FileProvider); this one reads it as
 * a stream that can be read again (the decoder reads the size first), as it reads any other.
 * Closing the descriptor needs java.io opened (.mvn/jvm.config).
 */
@Implements(ImageDecoder::class)
class PictureFileDecoder : ShadowImageDecoder() {
    companion object {
        /**
         * Replaces ImageDecoder's native creation from a file descriptor: all bytes are read up
         * front into memory and handed, with a new working buffer and the same source, to the
         * shadow's input-stream path.
         */
        @JvmStatic
        @Implementation
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder =
            ReflectionHelpers.callStaticMethod(ShadowImageDecoder::class.java, "ImageDecoder_nCreateInputStream",
                ClassParameter.from(InputStream::class.java, ByteArrayInputStream(FileInputStream(fd).readBytes())), ClassParameter.from(ByteArray::class.java, ByteArray(16 * 1024)),
                ClassParameter.from(ImageDecoder.Source::class.java, source))
    }
}
