package ru.yandex;

/**
 * The look of a line (a route or a road) at one zoom level for a range of speeds
 * [speedFrom, speedTo): its colour and width, and the arrows drawn along it.
 */
final class StyleRange {
    final float speedFrom;
    final float speedTo;
    final int lineColor;
    final float lineWidth;
    final float lineWidthStreetModifier;
    final boolean hasArrows;
    final int arrowColor;
    final float dashLength;
    final float spaceLength;
    final float thickness;
    final float arrowHeight;
    final float arrowLength;

    StyleRange(float speedFrom, float speedTo, int lineColor, float lineWidth,
               float lineWidthStreetModifier, boolean hasArrows, int arrowColor, float dashLength,
               float spaceLength, float thickness, float arrowHeight, float arrowLength) {
        this.speedFrom = speedFrom;
        this.speedTo = speedTo;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineWidthStreetModifier = lineWidthStreetModifier;
        this.hasArrows = hasArrows;
        this.arrowColor = arrowColor;
        this.dashLength = dashLength;
        this.spaceLength = spaceLength;
        this.thickness = thickness;
        this.arrowHeight = arrowHeight;
        this.arrowLength = arrowLength;
    }
}
