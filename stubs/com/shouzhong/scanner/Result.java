/* Stand-in for the shouzhong scanner (not served): what a scan read, and the saved picture's path. */
package com.shouzhong.scanner;

public class Result {
    public String data;
    public String path;
}
