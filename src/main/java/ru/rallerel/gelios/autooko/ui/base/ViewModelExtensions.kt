/*
 * Lazy ViewModel delegates for fragments and activities. Their factory builds the ViewModel from a
 * Bundle by calling the caller's onCreate lambda. The instance is kept in the host's own
 * viewModelStore. onCreate runs only when that store holds no T yet, so after a configuration
 * change the kept instance is returned and the lambda is skipped.
 */
package ru.rallerel.gelios.autooko.ui.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> Fragment.avtookoViewModels(
    noinline onCreate: (Bundle) -> T,
): Lazy<T> {
    return createViewModelLazy(
        viewModelClass = T::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                    // requireArguments throws IllegalStateException when the fragment has no
                    // arguments at first access.
                    return onCreate(requireArguments()) as VM
                }
            }
        }
    )
}

inline fun <reified T : ViewModel> ComponentActivity.avtookoViewModels(
    noinline onCreate: (Bundle) -> T,
): Lazy<T> {
    return ViewModelLazy(
        viewModelClass = T::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                    // A missing extras bundle is replaced by an empty one, so onCreate always
                    // receives a non-null Bundle.
                    return onCreate(intent.extras ?: bundleOf()) as VM
                }
            }
        }
    )
}
