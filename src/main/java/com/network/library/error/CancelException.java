/*
 * Checked exception without fields or message; only its type carries meaning.
 */
package com.network.library.error;

public class CancelException extends Exception {
}
