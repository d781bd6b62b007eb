/*
 * Binding helpers that put an error text into a TextInputLayout and load an image into an image
 * view from a path string.
 */
package de.eltarix.lib.mvvm.binding

import android.net.Uri

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textfield.TextInputLayout

import de.eltarix.lib.mvvm.binding.livedata.LiveErrorField

/**
 * Extension functions for views
 */

fun TextInputLayout.setErrorInfo(errorInfo: LiveErrorField.ErrorInfo) {
    error = errorInfo.get()
}

fun AppCompatImageView.setImagePath(path: String?) {
    // A null or blank path clears the image instead of being parsed as a URI.
    if (path == null || path.isBlank())
        setImageURI(null)
    else
        setImageURI(Uri.parse(path))
}
