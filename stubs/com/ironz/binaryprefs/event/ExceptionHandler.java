// Stand-in for the binary preferences library's error callback (not served by any registry).
package com.ironz.binaryprefs.event;

public interface ExceptionHandler {
    void handle(Exception e);
}
