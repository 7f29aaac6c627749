/* Stand-in for the EZ open SDK's BaseException: thrown by blocking SDK calls, carrying an ErrorInfo. */
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final ErrorInfo errorInfo;

    public BaseException(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        errorInfo = new ErrorInfo(errorCode, description);
    }

    public ErrorInfo getObject() {
        return errorInfo;
    }
}
