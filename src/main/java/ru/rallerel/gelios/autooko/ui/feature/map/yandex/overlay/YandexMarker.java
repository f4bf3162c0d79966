/*
 * Map overlay item that draws its own icon, rotated by a bearing about an anchor point, with an
 * optional title centred below it. YandexMarkerRender turns the item's geographic position into a
 * screen point and calls drawAt. drawAt rebuilds the anchor-relative icon bounds from the current
 * anchor on every call, so setAnchor takes effect on the next draw. setTitle measures the text
 * once and caches its size for drawAt.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;

public class YandexMarker extends OverlayItem {

    public static final float ANCHOR_LEFT = 0.0f;
    public static final float ANCHOR_TOP = 0.0f;
    public static final float ANCHOR_RIGHT = 1.0f;
    public static final float ANCHOR_BOTTOM = 1.0f;
    public static final float ANCHOR_CENTER = 0.5f;

    protected float mAnchorU;
    protected float mAnchorV;

    private String text;

    /**
     * Fractions of the measured text size: the x offset moves the text left by half its width to
     * centre it, and the y offset puts the baseline 1.1 text heights below the icon's bottom edge.
     */
    private float titleXoffset = 0.5f;
    private float titleYoffset = 1.1f;

    private int tw = 0;
    private int th = 0;

    private int iconWidth = 0;
    private int iconHeight = 0;

    private Object mRelatedObject;

    Rect iconRect = null; //icon bounds relative to the anchor point

    /**
     * Rotation in degrees, passed to Canvas.rotate and applied to the icon only.
     */
    int mBearing = 0;

    /**
     * Scratch rectangle shared by all instances, used both for measuring text and for saving icon
     * bounds during a draw.
     */
    private static final Rect mRect = new Rect();

    protected final Paint textPaint;

    public YandexMarker(GeoPoint geoPoint, Drawable drawable) {
        super(geoPoint, drawable);
        onIconChanged();

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setAnchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public void setTextColor(int color){
        if(textPaint.getColor() != color){
            textPaint.setColor(color);
        }
    }

    public void setTitle(String title) {
        // Compares references, so a different String object holding the same text is still
        // measured again; a null title stops the text from being drawn.
        if (text != title) {
            text = title;
            onTextChanged();
        }
    }

    private void onTextChanged() {
        if(text != null) {
            textPaint.getTextBounds(text, 0, text.length(), mRect);
        }
        tw = mRect.width();
        th = mRect.height();
    }

    public void setIcon(Drawable icon) {
        if (getDrawable() != icon) {
            setDrawable(icon);
            onIconChanged();
        }
    }

    private void onIconChanged() {
        Drawable d = getDrawable();
        if (d != null) {
            iconWidth = d.getIntrinsicWidth();
            iconHeight = d.getIntrinsicHeight();
            iconRect = new Rect(0, 0, iconWidth, iconHeight);
            iconRect.offset(-(int) (mAnchorU * iconWidth), -(int) (mAnchorV * iconHeight));
            d.setBounds(iconRect);
        }
    }

    public void setRotation(int bearing) {
        if (mBearing != bearing) {
            mBearing = bearing;
        }
    }

    public Object getRelatedObject() {
        return mRelatedObject;
    }

    public void setRelatedObject(Object mRelatedObject) {
        this.mRelatedObject = mRelatedObject;
    }

    public void drawAt(Canvas canvas, int x, int y) {
        if (getDrawable() != null) {
            final int iconWidth = getDrawable().getIntrinsicWidth();
            final int iconHeight = getDrawable().getIntrinsicHeight();

            iconRect = new Rect(0, 0, iconWidth, iconHeight);
            iconRect.offset(-(int) (getAnchorU() * iconWidth), -(int) (getAnchorV() * iconHeight));
            getDrawable().setBounds(iconRect);

            canvas.save();
            // Rotates about the anchor point so the icon turns in place; the text is drawn after
            // restore and stays upright.
            canvas.rotate(mBearing, x, y);
            getDrawable().copyBounds(mRect);
            getDrawable().setBounds(mRect.left + x, mRect.top + y, mRect.right + x, mRect.bottom + y);
            getDrawable().draw(canvas);
            getDrawable().setBounds(mRect);
            canvas.restore();
        }

        if (text != null && !text.isEmpty()) {
            // For tw 40, th 14 and an icon anchored at its bottom, the text starts 20 px left of x
            // with its baseline 15.4 px below y.
            canvas.drawText(text,
                    x - tw * titleXoffset, y + (iconRect != null ? iconRect.bottom : 0) + th * titleYoffset, textPaint);
        }
    }
}
