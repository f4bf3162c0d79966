package ru.rallerel.gelios.autooko.ui.feature.main

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        zoomOutTransformPage(view, position)
    }

    fun zoomOutTransformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        // position is the page offset from the centre: 0 is the current page, and -1 and 1 are one
        // full page to either side.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.alpha = 0f

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            // Example: position 0.1 gives scale 0.9, each margin 5% of that side, and alpha 0.5 +
            // (0.05 / 0.15) * 0.5 ≈ 0.67. Beyond |position| 0.15, scale stays at 0.85 and alpha at
            // 0.5.
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // Shifting back by the margin keeps the shrunk page next to the centre one instead of
            // leaving a gap.
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = -horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor

            // Fade the page relative to its size.
            view.alpha = (MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }

    fun depthTransformPage(view: View, position: Float) {
        val pageWidth = view.width

        if (position < -1) {
            // This page is way off-screen to the left.
            view.alpha = 0f

        } else if (position <= 0) {
            // Use the default slide transition when moving to the left page
            view.alpha = 1f
            view.translationX = 0f
            view.scaleX = 1f
            view.scaleY = 1f

        } else if (position <= 1) {
            // Fade the page out.
            view.alpha = 1 - position

            // Counteract the default slide transition
            view.translationX = pageWidth * -position

            // Scale the page down (between MIN_SCALE and 1)
            val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)))
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor

        } else {
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }

    companion object {

        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
