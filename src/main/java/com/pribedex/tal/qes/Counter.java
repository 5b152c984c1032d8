/*
 * Holds an int tally that bump raises by one, with no synchronization.
 */
package com.pribedex.tal.qes;

class Counter {
    public int count = 0;

    void bump() {
        count++;
    }
    
}
