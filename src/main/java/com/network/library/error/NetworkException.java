/*
 * Checked exception whose only content is the message passed to its constructor.
 */
package com.network.library.error;

public class NetworkException extends Exception {

    public NetworkException(String msg) {
        super(msg);
    }
}
