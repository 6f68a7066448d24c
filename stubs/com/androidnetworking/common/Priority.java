// Stand-in for the HTTP client library's request priority, which no registry serves.
package com.androidnetworking.common;

/**
 * How urgent a request is; it sets the priority of the thread that runs the request.
 */
public enum Priority {
    LOW(Thread.MIN_PRIORITY),
    MEDIUM(Thread.NORM_PRIORITY),
    HIGH(Thread.NORM_PRIORITY + 2),
    IMMEDIATE(Thread.MAX_PRIORITY);

    final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
