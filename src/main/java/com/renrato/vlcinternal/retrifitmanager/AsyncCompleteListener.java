/*
 * Callback that receives a parsed PostResponse with the CallType of the request that produced it.
 */
package com.renrato.vlcinternal.retrifitmanager;

public interface AsyncCompleteListener {
    void onAsyncCompleteListener(PostResponse response, CallType type);
}
