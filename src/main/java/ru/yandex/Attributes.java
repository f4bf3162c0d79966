package ru.yandex;

/**
 * The attributes of an element, as a StyleParserBase hands them to startElement.
 */
interface Attributes {
    /** The value of the attribute of that name, or null when the element has none. */
    String getValue(String name);
}
