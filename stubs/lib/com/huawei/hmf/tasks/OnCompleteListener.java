/*
 * Stand-in for Huawei's com.huawei.hmf.tasks.OnCompleteListener (HMS core tasks, not served).
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
