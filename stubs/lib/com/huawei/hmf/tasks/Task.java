/*
 * Stand-in for Huawei's com.huawei.hmf.tasks.Task (HMS core tasks, not served): an asynchronous
 * operation that reports to its listeners once complete.
 */
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
