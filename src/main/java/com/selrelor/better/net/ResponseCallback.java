package com.selrelor.better.net;

/**
 * <pre>
 * ResponseCallback:
 *      远程调用接口请求结果回调
 * 
 * </pre>
 */
public interface ResponseCallback<T> {

    /**
     * 远程接口调用成功，触发该事件
     */
    void onSuccess(final T result);

    /**
     * 远程调用过程中出错，触发该事件
     */
    void onError(ErrorServerException e);

    /**
     * 远程调用结束通知，触发该事件
     */
    void onComplete(final T result);
}
