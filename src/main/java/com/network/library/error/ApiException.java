/*
 * Checked exception carrying an error message plus a separate error code string, read back through
 * getCode.
 */
package com.network.library.error;

public class ApiException extends Exception {

    private String code;

    public ApiException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public String getCode(){
        return code;
    }


}
