/*
 * Groups Android permission strings under one app-level name, so one entry can stand for several
 * system permissions.
 */
package co.belvirex.app.utils.enums

import android.Manifest

/**
 * A permission the app asks for, with the Android permissions it stands for.
 */
enum class Permission(val androidReferences: List<String>) {
    CAMERA(listOf(Manifest.permission.CAMERA)),
    STORAGE(listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
}
