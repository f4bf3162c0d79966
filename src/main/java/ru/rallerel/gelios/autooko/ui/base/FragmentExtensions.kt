/*
 * Fragment helpers for short toasts. Every overload ends in showToast(String), which needs an
 * attached fragment because it calls requireContext.
 */
package ru.rallerel.gelios.autooko.ui.base

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ru.rallerel.gelios.autooko.R

fun Fragment.showErrorToast(error: Throwable) {
	// A null message falls back to the unknown_error_text resource.
	val message = error.message ?: getString(R.string.unknown_error_text)
	showToast(message)
}

fun Fragment.showToast(@StringRes resId: Int) {
	showToast(getString(resId))
}

fun Fragment.showToast(@StringRes resId: Int, vararg formatArgs: Any) {
	showToast(getString(resId, *formatArgs))
}

fun Fragment.showToast(message: String) {
	// requireContext throws IllegalStateException if the fragment is not attached.
	Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
