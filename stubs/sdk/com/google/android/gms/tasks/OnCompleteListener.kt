// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks): told when a
// Task finishes, successfully or not.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
