package ru.rallerel.gelios.autooko.ui.feature.map.osm.marker

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow

/**
 * Map marker that draws its icon, an optional course arrow to its right, the title below it and an
 * optional object icon over it. Nothing is drawn without a non-empty title.
 */
class UnitMarker(private val mMapView: MapView) : Marker(mMapView) {

    private var mTitleColor = 0

    private var mTextPaint = Paint()

    var objectIconSize = 1

    /** x offset of label to image  */
    var titleXoffset = 0.5f

    /** y offset of label to image  */
    var titleYoffset = 1.1f

    /** x offset of small icon to image  */
    var objectIconXoffset = 0.5f

    /** y offset of small icon to image  */
    var objectIconYoffset = 0.5f

    /** label width  */
    var tw = 0

    /** label height  */
    var th = 0

    /** icon width  */
    var iconWidth = 0

    /** icon height  */
    var iconHeight = 0

    /** icon rect  */
    var iconRect: Rect? = null

    /** the icon in the center of the marker  */
    var objectIcon: Drawable? = null

    var courseIcon: Drawable? = null

    var isMoving = false

    var data: Any? = null

    var isUnknownState = false

    init {
        val width = 20f
        mTextPaint.isAntiAlias = true
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textAlign = Paint.Align.LEFT
        mTextPaint.textSize = width
        // The map point sits about 84% down the icon. For example, a 100 px tall icon is shifted
        // up 84 px.
        mAnchorV = 0.84444445f
        mAnchorU = ANCHOR_CENTER

        onIconChanged()

        // Set after the initial icon setup. The course arrow stays at level 0 until a caller
        // clears this flag.
        isUnknownState = true
    }

    override fun getInfoWindow(): InfoWindow = mInfoWindow

    /**
     * Set the text label drawn below the marker, centered horizontally.
     */
    override fun setTitle(title: String) {
        setTitle(title, mTitleColor)
    }

    /**
     * Set the text label drawn below the marker, centered horizontally, and its color.
     */
    fun setTitle(title: String, titleColor: Int) {
        if ((mTitle != null && mTitle == title) && mTitleColor == titleColor) {
            return
        }
        mTitle = title
        mTitleColor = titleColor
        mTextPaint.color = titleColor
        onTextChanged()
        onIconChanged()
    }

    /**
     * Measures the title with the current paint into tw and th. A null title leaves both at 0.
     */
    private fun onTextChanged() {
        val bounds = Rect()
        mTitle?.let { mTextPaint.getTextBounds(it, 0, it.length, bounds) }
        tw = bounds.width()
        th = bounds.height()
    }

    override fun setIcon(icon: Drawable?) {
        super.setIcon(icon)
        onIconChanged()
    }

    /**
     * Sizes the icon to its intrinsic size at the origin. The visibility test in draw reads these
     * bounds before draw replaces them with anchored ones.
     */
    private fun onIconChanged() {
        if (mIcon != null) {
            iconWidth = mIcon.intrinsicWidth
            iconHeight = mIcon.intrinsicHeight
            iconRect = Rect(0, 0, iconWidth, iconHeight)
            mIcon.bounds = (iconRect) as Rect
        }
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        if (mIcon == null) {
            return
        }

        if (shadow) {
            return
        }

        // This one pixel position is the base for the icon, the arrow, the title and the object
        // icon.
        mapView.projection.toPixels(mPosition, mPositionPixels)

        //No need to draw marker if it is not visible in view bounds
        if (mPositionPixels.x + mIcon.bounds.left > canvas.width
                || mPositionPixels.x + mIcon.bounds.right < 0
                || mPositionPixels.y + mIcon.bounds.top > canvas.height
                || mPositionPixels.y + mIcon.bounds.bottom < 0
                || mTitle == null
                || mTitle.isEmpty()) {

            return
        }

        // bounds for the big marker icon
        val markerWidth = mIcon.intrinsicWidth
        val markerHeight = mIcon.intrinsicHeight
        val localIconRect = Rect(0, 0, markerWidth, markerHeight)
        // Moves the icon so the anchor lands on the position. For example, a 40x100 icon gets
        // bounds (-20,-84)-(20,16).
        localIconRect.offset(-(mAnchorU * markerWidth).toInt(), -(mAnchorV * markerHeight).toInt())
        mIcon.bounds = localIconRect
        // mAlpha is 0..1, while drawables take 0..255.
        mIcon.alpha = (mAlpha * 255f).toInt()

        // Drawable level 0 means stopped and level 1 means moving.
        if (!isMoving) {
            mIcon?.level = 0
        } else {
            mIcon?.level = 1
        }

        // Flat markers use only the bearing. Others also add the map orientation.
        val rotationInDegrees = if (mFlat) {
            - mBearing
        } else {
            mapView.mapOrientation - mBearing
        }

        drawAt(canvas, mIcon, mPositionPixels.x, mPositionPixels.y, false, rotationInDegrees)

        // draw the car direction drawable
        courseIcon?.let {

            // The arrow follows the map orientation and takes the marker rotation only while
            // moving.
            var iconDirection = mapView.mapOrientation
            val iconWidth = it.intrinsicWidth
            val iconHeight = it.intrinsicHeight

            val courseIconRect = Rect(0, 0, iconWidth, iconHeight)
            // center the course icon on its drawing point
            courseIconRect.offset(
                -(0.5 * iconWidth).toInt(),
                -(0.5 * iconHeight).toInt(),
            )
            courseIcon?.bounds = courseIconRect


            courseIcon?.alpha = (mAlpha * 255f).toInt()

            // Arrow levels are 0 for unknown state, 1 for stopped and 2 for moving.
            if (isUnknownState) { //for Unknown state we don't show the arrow direction
                courseIcon?.level = 0
            } else  {
                if (!isMoving) {
                    courseIcon?.level = 1
                } else {
                    iconDirection = rotationInDegrees
                    courseIcon?.level = 2
                }
            }

            // Drawn one arrow-width right of the position and half an arrow-width above it.
            drawAt(
                canvas,
                courseIcon,
                mPositionPixels.x + iconWidth,
                mPositionPixels.y - iconWidth / 2,
                false,
                iconDirection,
            )
        }

        // Centered on x by half the text width, and placed below the icon bottom by th *
        // titleYoffset. For example, th = 20 gives 22 px.
        canvas.drawText(
            mTitle,
            mPositionPixels.x - tw / 2.0f, //center it
            mPositionPixels.y + localIconRect.bottom + th * titleYoffset,
            mTextPaint,
        )

        // draw the object icon over the marker
        objectIcon?.let {

            val objectWidth = it.intrinsicWidth
            val objectHeight = it.intrinsicHeight
            val bounds = Rect(0, 0, objectWidth, objectHeight)
            // center the object icon on its drawing point
            bounds.offset(-(objectWidth * 0.5f).toInt(), -(objectHeight * 0.5f).toInt())
            objectIcon?.bounds = bounds
            objectIcon?.alpha = (mAlpha * 255f).toInt()

            // Centered at the given fraction across the anchored icon. The default 0.5/0.5 puts it
            // at the icon's middle.
            drawAt(
                canvas,
                objectIcon,
                (mPositionPixels.x + localIconRect.left + markerWidth * objectIconXoffset).toInt(),
                (mPositionPixels.y + localIconRect.top + markerHeight * objectIconYoffset).toInt(),
                false,
                mapView.mapOrientation,
            )
        }
    }

    /**
     * Color does not change the text bounds, so nothing is remeasured.
     */
    fun setTextColor(color: Int) {
        mTitleColor = color
        mTextPaint.color = color
    }

    /**
     * A new size changes the text bounds, so tw and th are measured again.
     */
    fun setTextSize(size: Float) {
        mTextPaint.textSize = size
        onTextChanged()
        onIconChanged()
    }

    fun setInnerIcon(icon: Drawable?) {
        objectIcon = icon
    }
}
