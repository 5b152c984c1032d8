/*
 * Base proxy holding the QESDriver and asking it for retry contexts.
 */
package com.pribedex.tal.qes;

class Proxy {
    protected QESDriver qes;

    public Proxy(QESDriver driver) {
        this.qes = driver;
    }

    protected RetryContext newRetryContext() {
        return qes.newRetryContext();
    }
}
