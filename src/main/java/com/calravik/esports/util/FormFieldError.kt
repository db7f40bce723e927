/*
 * Switches a form field between its normal and error look by swapping the underline background and
 * showing or hiding a message view, and scrolls a ScrollView to a field. show and clear are the
 * paired calls, and highlightOnly marks a field without a message.
 */
package com.calravik.esports.util

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.calravik.esports.R

object FormFieldError {

    fun show(field: EditText, underlineHost: View, errorView: TextView, message: String, requestFocus: Boolean = false) {
        highlightOnly(underlineHost)
        errorView.text = message
        errorView.visibility = View.VISIBLE
        if (requestFocus) field.requestFocus()
    }

    fun highlightOnly(underlineHost: View) {
        underlineHost.setBackgroundResource(R.drawable.bg_edit_text_underline_error)
    }

    fun clear(underlineHost: View, errorView: TextView) {
        underlineHost.setBackgroundResource(R.drawable.bg_edit_text_underline)
        errorView.text = ""
        errorView.visibility = View.GONE
    }

    fun scrollToView(scrollView: ScrollView, target: View) {
        // Deferred to a later main-thread message, so positions are read after the current work
        // finishes.
        scrollView.post {
            val rect = Rect()
            target.getDrawingRect(rect)
            try {
                // Throws when target is not a descendant of scrollView, and then nothing scrolls.
                scrollView.offsetDescendantRectToMyCoords(target, rect)
            } catch (_: IllegalArgumentException) {
                return@post
            }
            // Leaves 24dp above the field, clamped so the scroll position never goes below zero.
            val padding = (24 * target.resources.displayMetrics.density).toInt()
            val targetY = (rect.top - padding).coerceAtLeast(0)
            scrollView.smoothScrollTo(0, targetY)
        }
    }
}
