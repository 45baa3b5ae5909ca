/*
 * Checked exception carrying a string code next to its message; toString returns only the message,
 * without the class-name prefix Throwable would add.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class NetworkException extends Exception implements Serializable {
    private String code;
    public String getCode() {
        return code;
    }
    public NetworkException(String code,String s) {
        super(s);
        this.code = code;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
