// Stand-in for xUtils 2's HttpException (not the library): a failed request, handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int exceptionCode, String detailMessage) {
        // xUtils also keeps the code for getExceptionCode(), but here it survives only in the
        // message.
        super(exceptionCode + " " + detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause.toString(), cause);
    }
}
