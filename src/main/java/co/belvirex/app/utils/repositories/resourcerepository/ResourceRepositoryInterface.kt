/*
 * Contract for reading string and colour resources by id. The annotations let lint check that a
 * string id goes to getString and a colour id goes to getColorInt.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * The app's resources for code that has no Context of its own (repositories, view models).
 */
interface ResourceRepositoryInterface {
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String

    @ColorInt
    fun getColorInt(@ColorRes resId: Int): Int
}
