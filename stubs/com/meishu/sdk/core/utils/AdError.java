/*
 * Stand-in for the Meishu SDK: the error a load or an ad reports, a code and a message.
 */
package com.meishu.sdk.core.utils;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
