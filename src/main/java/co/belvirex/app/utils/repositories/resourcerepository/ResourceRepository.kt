/*
 * Holds the application context once init has run and reads strings, formatted with any given
 * arguments, and colours through it. Calling either read before init throws
 * UninitializedPropertyAccessException, because the lateinit context is still unset.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import android.content.Context

import androidx.core.content.ContextCompat

/**
 * Reads the app's strings and colours through the application context. [init] must run first,
 * from the Application.
 */
object ResourceRepository : ResourceRepositoryInterface {

    private lateinit var context: Context

    fun init(context: Context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held alive by this singleton.
        this.context = context.applicationContext
    }

    override fun getString(resId: Int, vararg formatArgs: Any): String = context.getString(resId, *formatArgs)

    override fun getColorInt(resId: Int): Int = ContextCompat.getColor(context, resId)
}
