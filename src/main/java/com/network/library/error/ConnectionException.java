/*
 * Checked exception with no message or state; callers tell it apart by type alone.
 */
package com.network.library.error;

public class ConnectionException extends Exception {
}
