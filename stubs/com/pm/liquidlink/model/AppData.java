/* Stand-in for the LiquidLink attribution SDK (not served): the members the app calls. It attributes nothing, so no wake-up with install data arrives. */
package com.pm.liquidlink.model;

/** What an attribution link carried: the channel and its data. */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
