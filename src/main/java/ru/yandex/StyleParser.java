/*
 * Builds a table of line styles from callbacks for start tags, text and end tags, where parser
 * state is carried in fields between calls. startElement sets section, which marks whether the
 * parser is inside a zoom or arrows element, and parseState, which selects the field the next
 * characters call fills. endElement for zoom then turns the collected values into a StyleRange and
 * stores it at every level from zoomFrom to zoomTo of the 24-slot array for the current style id.
 * Ids below 20 index zoomStyles directly and larger ids go into overflowStyles; findStyles reads
 * both structures to choose a style array by speed.
 */
package ru.yandex;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import ru.yandex.yandexmapkit.utils.Utils;

public final class StyleParser extends StyleParserBase {

    /**
     * Section types
     */
    private static final int ZOOM_SECTION = 2;
    private static final int ARROWS_SECTION = 5;

    /**
     * State of document parsing
     */
    private static final int DOCUMENT_STATE = 0;
    private static final int STYLE_ELEMENT = 1;
    private static final int ZOOM_ELEMENT = 2;
    private static final int LINE_COLOR_ELEMENT = 3;
    private static final int LINE_WIDTH_ELEMENT = 4;
    private static final int ARROWS_ELEMENT = 5;
    private static final int COLOR_ELEMENT = 6;
    private static final int DASH_ELEMENT = 7;
    private static final int SPACE_ELEMENT = 8;
    private static final int THICKNESS_ELEMENT = 9;
    private static final int ARROW_HEIGHT_ELEMENT = 10;
    private static final int ARROW_LENGTH_ELEMENT = 11;
    private static final int LINE_WIDTH_STREET_MODIFIER_ELEMENT = 12;

    /**
     * Each per-style array has 24 slots, indexed by zoom levels 0 to 23.
     */
    private static final int MAX_ZOOM_LEVEL = 24;

    /**
     * Holds one of the element codes above and is reset to DOCUMENT_STATE after every characters
     * call, so only the first text chunk after a start tag is parsed; STYLE_ELEMENT, ZOOM_ELEMENT
     * and ARROWS_ELEMENT have no case in characters, so their text is ignored.
     */
    private int parseState;

    /**
     * DOCUMENT_STATE, ZOOM_SECTION or ARROWS_SECTION; closing either arrows or zoom sets it to
     * DOCUMENT_STATE, so zoom children that come after a closed arrows element in the same zoom
     * are not matched.
     */
    private int section;

    /**
     * Range of speed for current style section
     */
    private float speedFrom;
    private float speedTo;

    private int zoomFrom;
    private int zoomTo;

    private int styleId;


    /**
     * Values for the StyleRange under construction; only hasArrows and lineWidthStreetModifier are
     * reset at each zoom, so colors, width and arrow sizes carry over from an earlier zoom when
     * not given again.
     */
    private int lineColor;
    private int arrowColor;
    private float lineWidth;
    private float lineWidthStreetModifier;
    private float dashLength;
    private float spaceLength;
    private float thickness;
    private float arrowHeight;
    private float arrowLength;
    private boolean hasArrows;

    /**
     * Stores all line styles
     */
    public final StyleRange[][] zoomStyles;
    /**
     * Arrays for style ids at or above zoomStyles.length, keyed by the boxed Integer id; the
     * TreeMap keeps them in ascending id order for the scan in findStyles.
     */
    public final TreeMap overflowStyles;

    public StyleParser() {
        // 20 direct slots (24 - 4), indexed by style id; each inner 24-slot array is created
        // lazily in endElement.
        zoomStyles = new StyleRange[MAX_ZOOM_LEVEL - 4][];
        overflowStyles = new TreeMap();
    }

    @Override
    public void endElement(String name) {
        if (name.equals("arrows")) {
            section = DOCUMENT_STATE;
            return;
        } else if (name.equals("zoom")) {
            section = DOCUMENT_STATE;
            StyleRange[] ranges = null;
            // Example: styleId 25 is past the 20 direct slots, so its array is looked up or
            // created in overflowStyles under key 25, while styleId 3 uses zoomStyles[3].
            if (styleId >= zoomStyles.length) {
                ranges = (StyleRange[]) overflowStyles.get(styleId);
                if (ranges == null) {
                    ranges = new StyleRange[MAX_ZOOM_LEVEL];
                    overflowStyles.put(styleId, ranges);
                }
            } else {
                ranges = zoomStyles[styleId];
                if (ranges == null) {
                    ranges = new StyleRange[MAX_ZOOM_LEVEL];
                    zoomStyles[styleId] = ranges;
                }
            }

            // The range is inclusive and every level gets its own StyleRange with the same values,
            // e.g. from 10 to 12 fills slots 10, 11 and 12; a later zoom for the same id and level
            // replaces the entry.
            for (int level = zoomFrom; level <= zoomTo; level++) {
                ranges[level] = new StyleRange(speedFrom,
                        speedTo,
                        lineColor,
                        lineWidth,
                        lineWidthStreetModifier,
                        hasArrows,
                        arrowColor,
                        dashLength,
                        spaceLength,
                        thickness,
                        arrowHeight,
                        arrowLength);
            }
        }
    }

    @Override
    public void startElement(String name, Attributes atts) {
        // Every start tag first clears parseState, so text inside an unrecognized element is not
        // parsed into any field.
        parseState = DOCUMENT_STATE;
        if (name.equals("style")) {
            parseState = STYLE_ELEMENT;
            try {
                // If id is missing or not an integer, the exception is swallowed and styleId keeps
                // the value from the previous style element.
                styleId = Integer.parseInt(atts.getValue("id"));
            } catch (Exception ex) {
            }

            try {
                String attVal = atts.getValue("speed_from");
                if (attVal != null && !attVal.equals("")) {
                    speedFrom = Float.parseFloat(attVal);
                } else {
                    // A missing, empty or unparsable speed bound becomes -2.
                    speedFrom = -2;
                }
            } catch (NumberFormatException nfe) {
                speedFrom = -2;
            }

            try {
                String attVal = atts.getValue("speed_to");
                if (attVal != null && !attVal.equals("")) {
                    speedTo = Float.parseFloat(attVal);
                } else {
                    speedTo = -2;
                }
            } catch (NumberFormatException nfe) {
                speedTo = -2;
            }
        } else if (name.equals("zoom")) {
            hasArrows = false;
            lineWidthStreetModifier = 0;
            section = ZOOM_SECTION;
            parseState = ZOOM_ELEMENT;
            // Defaults span all 24 levels; from is parsed before to, so if to fails to parse,
            // zoomFrom keeps its new value and zoomTo stays 23.
            zoomFrom = 0;
            zoomTo = MAX_ZOOM_LEVEL - 1;
            try {
                zoomFrom = Integer.parseInt(atts.getValue("from"));
                zoomTo = Integer.parseInt(atts.getValue("to"));
                // Only the lower bound is raised to 0 and the upper lowered to 23; if from ends up
                // above to, the loop in endElement writes no slot.
                if (zoomFrom < 0) {
                    zoomFrom = 0;
                }

                if (zoomTo > MAX_ZOOM_LEVEL - 1) {
                    zoomTo = MAX_ZOOM_LEVEL - 1;
                }
            } catch (Exception ex) {
            }
        } else {
            // Child names are matched only inside their own section: line_color, line_width,
            // line_width_street_modifier and arrows within zoom, and color, dash, space,
            // thickness, arrow_height and arrow_length within arrows.
            if (section == ZOOM_SECTION) {
                if (name.equals("line_color")) {
                    parseState = LINE_COLOR_ELEMENT;
                } else if (name.equals("line_width")) {
                    parseState = LINE_WIDTH_ELEMENT;
                } else if ("line_width_street_modifier".equals(name)){
                    parseState = LINE_WIDTH_STREET_MODIFIER_ELEMENT;
                } else if (name.equals("arrows")) {
                    // Switching section here makes the arrow child names above matchable and marks
                    // the current zoom as having arrows.
                    section = ARROWS_SECTION;
                    parseState = ARROWS_ELEMENT;
                    hasArrows = true;
                }
            } else if (section == ARROWS_SECTION) {
                if (name.equals("color")) {
                    parseState = COLOR_ELEMENT;
                } else if (name.equals("dash")) {
                    parseState = DASH_ELEMENT;
                } else if (name.equals("space")) {
                    parseState = SPACE_ELEMENT;
                } else if (name.equals("thickness")) {
                    parseState = THICKNESS_ELEMENT;
                } else if (name.equals("arrow_height")) {
                    parseState = ARROW_HEIGHT_ELEMENT;
                } else if (name.equals("arrow_length")) {
                    parseState = ARROW_LENGTH_ELEMENT;
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int length) {
        switch (parseState) {
            case LINE_COLOR_ELEMENT: {
                // Colors are parsed as hexadecimal through a long and then narrowed to int, so
                // eight digits keep the top byte: FF0000FF becomes -16776961, where
                // Integer.parseInt would throw. A malformed value throws NumberFormatException out
                // of characters.
                lineColor = (int) (Long.parseLong(String.valueOf(ch, 0, length), 16));
                break;
            }
            case COLOR_ELEMENT: {
                arrowColor = (int) (Long.parseLong(String.valueOf(ch, 0, length), 16));
                break;
            }
            case LINE_WIDTH_ELEMENT: {
                lineWidth = Utils.parseFloat(ch, 0, length);
                break;
            }
            case LINE_WIDTH_STREET_MODIFIER_ELEMENT:{
                lineWidthStreetModifier = Utils.parseFloat(ch, 0, length);
                break;
            }
            case DASH_ELEMENT: {
                dashLength = Utils.parseFloat(ch, 0, length);
                break;
            }
            case SPACE_ELEMENT: {
                spaceLength = Utils.parseFloat(ch, 0, length);
                break;
            }
            case THICKNESS_ELEMENT: {
                thickness = Utils.parseFloat(ch, 0, length);
                break;
            }
            case ARROW_HEIGHT_ELEMENT: {
                arrowHeight = Utils.parseFloat(ch, 0, length);
                break;
            }
            case ARROW_LENGTH_ELEMENT: {
                arrowLength = Utils.parseFloat(ch, 0, length);
                break;
            }
        }
        parseState = DOCUMENT_STATE;
    }

    /**
     * try to seek nearest styles
     */
    StyleRange[] findStyles(int zoom, int styleId, float speed) {
        // down the zoom chain if style is not found
        StyleRange[] ranges;
        // A positive speed scans the outer arrays in index order, then the overflow arrays in key
        // order, and returns the first whose zoom slot has speedFrom <= speed < speedTo.
        int z = 0;
        // The scan ignores styleId: any style whose slot at this zoom covers the speed can match.
        // For example, speed 50 matches a slot range of 40 to 60 in zoomStyles[2] even when
        // styleId is 7. A speed of 0 or less skips the scan, and zoom must be 0 to 23 because it
        // indexes the slot arrays.
        if (speed > 0) {
            do {
                ranges = zoomStyles[z];
                if (ranges == null || ranges[zoom] == null || speed < ranges[zoom].speedFrom || speed >= ranges[zoom].speedTo) {
                    // try another zoom range
                } else {
                    return ranges;
                }
            } while (++z < zoomStyles.length);

            Iterator iterator = overflowStyles.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ranges = (StyleRange[]) entry.getValue();
                if (ranges == null) continue;
                if (ranges[zoom] == null || speed < ranges[zoom].speedFrom || speed >= ranges[zoom].speedTo) {
                    // try another zoom range
                } else {
                    return ranges;
                }
            }
        }

        // speed out of range
        if (styleId >= zoomStyles.length) {
            return (StyleRange[]) overflowStyles.get(styleId);
        } else {
            return zoomStyles[styleId];
        }
    }
}
