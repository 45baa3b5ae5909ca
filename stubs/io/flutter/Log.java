/* Stand-in for the Flutter engine (a host program that can't be had here): the members the live SDK's plugins call. */
package io.flutter;

public final class Log {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
