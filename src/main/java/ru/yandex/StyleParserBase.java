package ru.yandex;

/**
 * A callback parser of a style document: it is told of each element's start (with its
 * attributes), of its text, and of its end.
 */
abstract class StyleParserBase {
    public abstract void startElement(String name, Attributes atts);

    /** The text ch[0, length) inside the element last started. */
    public abstract void characters(char[] ch, int length);

    public abstract void endElement(String name);
}
