/*
 * Declares a public class whose body is empty.
 */
package ru.rallerel.gelios.autooko.helpers;

public class PositioningModel {
}
