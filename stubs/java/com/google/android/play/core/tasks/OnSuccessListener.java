package com.google.android.play.core.tasks;

/** Stand-in for Play Core 1.x's OnSuccessListener (see Task). */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
