/*
 * Provides small Android helpers that resolve a theme color attribute with a fallback and read the
 * app's version name trimmed to three parts.
 */
package com.normerio.domain.logic

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    @ColorRes fallbackColor: Int = android.R.color.transparent
): Int {
    val typedValue = TypedValue()
    // Passing true follows references to the final value. If the attribute is missing from the
    // theme, the fallback color resource is read instead.
    return if (this.theme.resolveAttribute(attrColor, typedValue, true)) {
        typedValue.data
    } else {
        ContextCompat.getColor(this, fallbackColor)
    }
}

fun PackageManager.getVersionName(packageName: String, flags: Int = 0): String {
    return try {
        // API 33 and above use the PackageInfoFlags overload, and older releases use the int flags
        // overload.
        val version = if (Build.VERSION.SDK_INT >= 33) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
                .versionName ?: "1.x"
        } else {
            getPackageInfo(packageName, flags).versionName ?: "1.x"
        }

        // keep only the first three parts of the version
        val v = version.split(".")
        if (v.size >= 3) {
            "${v[0]}.${v[1]}.${v[2]}"
        } else {
            version
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "1.x"
    }
}
