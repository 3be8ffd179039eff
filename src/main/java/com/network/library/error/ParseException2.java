/*
 * Empty checked exception subclass; its type alone distinguishes it from other errors.
 */
package com.network.library.error;

public class ParseException2 extends Exception {
}
