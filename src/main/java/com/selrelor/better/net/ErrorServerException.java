/*
 * Checked exception carrying a string error code and message from remote calls, with predefined
 * code and message pairs for connect timeout, timeout on retry and failed request.
 */
package com.selrelor.better.net;

public class ErrorServerException extends Exception {
    private static final long serialVersionUID = 1L;
    private String errorCode;
    private String errorMessage;

    public static final String CODE_CONNECT_TIMEOUT = "153325";
    public static final String MSG_CONNECT_TIMEOUT = "连接超时";

    public static final String CODE_CONNECT_TIMEOUT_RETRY = "153326";
    public static final String MSG_CONNECT_TIMEOUT_RETRY = "连接超时";

    public static final String CODE_REQUEST_FAILED = "153327";
    public static final String MSG_REQUEST_FAILED = "请求失败";


    /**
     * Neither value is passed to Exception, so getMessage() returns null; read getErrorMessage()
     * or toString() instead.
     */
    public ErrorServerException(String _errorCode, String _errorMessage) {
        errorCode = _errorCode;
        errorMessage = _errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorServerException [errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + "]";
    }
}
