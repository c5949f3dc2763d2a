package com.google.android.gms.tasks;

/** Stand-in for a Play services Task's completion listener. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
