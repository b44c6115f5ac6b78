// Stand-in for xUtils 2's ResponseInfo (not the library): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    /**
     * Only the body is kept, while xUtils's ResponseInfo also carries the status code and headers.
     */
    public ResponseInfo(T result) {
        this.result = result;
    }
}
