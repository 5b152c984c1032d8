/*
 * Bundles a fresh Counter and an unstarted Guava Stopwatch as public fields for callers.
 */
package com.pribedex.tal.qes;

import com.google.common.base.Stopwatch;

class PerThreadStatistics {

    public Counter counter;
    public Stopwatch stopwatch;

    PerThreadStatistics() {
        counter = new Counter();
        stopwatch = Stopwatch.createUnstarted();
    }
    
}
