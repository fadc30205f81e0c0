package com.bravelia.rvermasons;

/** Executor holder for background work; the caller only keeps an instance. */
public class AppExecutor {
}
