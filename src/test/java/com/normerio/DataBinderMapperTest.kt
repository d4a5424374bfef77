/*
 * Checks the generated DataBinderMapperImpl against every layout in R: each layout whose tag
 * layout/<name>_0 maps back to its own id must inflate through DataBindingUtil and give a binding.
 * Failures are collected rather than thrown, so one run lists every broken layout.
 */
package com.normerio

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataBinderMapperTest {
    /**
     * Every layout of the build whose root tag the app's mapper knows inflates to its binding (activity_main's
     * fragment host needs its activity: AppStartTest inflates it through MainActivity).
     */
    @Test
    fun everyMappedLayoutInflatesThroughDataBindingUtil() {
        // A themed context, so theme attributes that the layouts use resolve during inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App)
        val inflater = LayoutInflater.from(context)
        val mapper = DataBinderMapperImpl()
        val failures = mutableListOf<String>()
        var mapped = 0
        for (field in R.layout::class.java.fields) {
            val id = field.getInt(null)
            if (mapper.getLayoutId("layout/${field.name}_0") != id || field.name == "activity_main") continue
            mapped++
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false)
                if (binding == null) failures += "${field.name}: no binding"
            } catch (e: Throwable) {
                failures += "${field.name}: $e"
            }
        }
        // The floor on mapped layouts keeps the test from passing when the tag lookup matches
        // almost nothing and the loop checks nothing.
        assertTrue("mapped layouts: $mapped", mapped >= 90)
        assertEquals(emptyList<String>(), failures)
    }
}
