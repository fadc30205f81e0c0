package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core 1.x's Task (in-app update API; Play services can't be had here): an already
 * completed task that hands its result to each success listener as it is added.
 */
public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
