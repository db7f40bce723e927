/*
 * Caps a ScrollView's measured height at a pixel limit read from XML, so taller content scrolls
 * instead of growing the view. The limit is read once at construction, and onMeasure rewrites the
 * incoming height spec before delegating to ScrollView.
 */
package com.calravik.esports.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.calravik.esports.R

/**
 * ScrollView with a pixel cap on measured height, read from the `maxScrollHeight` attribute.
 */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Zero or negative means no cap, and measurement passes through unchanged.
     */
    private var maxHeightPx: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, defStyleAttr, 0)
        try {
            maxHeightPx = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxScrollHeight, 0)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeightPx <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        // Example: with a 300px cap, an EXACTLY 500 spec becomes AT_MOST 300, and an UNSPECIFIED
        // spec also becomes AT_MOST 300.
        val cappedHeight = when (hMode) {
            MeasureSpec.UNSPECIFIED -> maxHeightPx
            else -> minOf(hSize, maxHeightPx)
        }
        val cappedSpec = MeasureSpec.makeMeasureSpec(cappedHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, cappedSpec)
    }
}
