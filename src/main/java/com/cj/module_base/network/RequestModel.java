/*
 * Wraps any request payload in a public data field. Java serialization of this wrapper also needs
 * that payload to be serializable or null.
 */
package com.cj.module_base.network;

import java.io.Serializable;

public class RequestModel implements Serializable {
    public Object data;

    public RequestModel() {

    }

    public RequestModel(Object data) {
        super();
        this.data = data;
    }
}
