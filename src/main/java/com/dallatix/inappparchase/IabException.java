/*
 * Exception that carries an IabResult. Every constructor leads into the (IabResult, Exception)
 * one, which takes its message from the result and keeps the result for getResult.
 */
package com.dallatix.inappparchase;

public class IabException extends Exception {
    IabResult mResult;
    
    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The result must be non-null, because its message is read here.
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
