// Stand-in for the ihsanbal LoggingInterceptor library (not served): how much of a call is logged.
package com.ihsanbal.logging;

public enum Level {
    HEADERS
}
