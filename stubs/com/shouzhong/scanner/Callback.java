/* Stand-in for the shouzhong scanner (not served): told of a scan's result. */
package com.shouzhong.scanner;

public interface Callback {
    void result(Result result);
}
