/*
 * Maps integer codes to constants; getErrorCode scans values() in order and falls back to
 * UNKNOWN_ERROR, so both getErrorCode(-1) and getErrorCode(42) give UNKNOWN_ERROR.
 */
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
    UNKNOWN_ERROR(-1);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code that is not known gives UNKNOWN_ERROR.
     */
    public static ErrorCode getErrorCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
