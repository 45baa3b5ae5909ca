/* Stand-in for the Flutter engine (a host program that can't be had here): the members the live SDK's plugins call. */
package io.flutter.plugin.common;

/** Carries method calls between the Dart side (here: whoever hosts the plugins) and the channels. */
public interface BinaryMessenger {
    /** A channel's handler for calls coming from the host. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from a plugin to the host. */
    void invokeMethod(String channel, String method, Object arguments);
}
