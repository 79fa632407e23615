/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.privatix.rosno.crossroads.data;

public final class Marker
{
}
