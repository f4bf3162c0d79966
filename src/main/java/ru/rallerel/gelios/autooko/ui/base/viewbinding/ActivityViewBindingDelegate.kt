package ru.rallerel.gelios.autooko.ui.base.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the binding with the activity's layoutInflater on first read and keeps it; the activity
 * still passes binding.root to setContentView itself.
 */
class ActivityViewBindingDelegate<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> T
) : ReadOnlyProperty<Activity, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: bindingInflater(thisRef.layoutInflater).also { binding = it }
}
