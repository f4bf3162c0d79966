/*
 * Redeclares clone as public and typed, so callers need no cast.
 */
package ru.rallerel.gelios.autooko.model.data;

public interface CloneableObject extends Cloneable
{
    CloneableObject clone() throws CloneNotSupportedException;
}
