/*
 * HTTP method names as shared string constants, so every request uses the same spelling.
 */
package com.network.library;

public class HttpMethod {
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_PUT = "PUT";
}
