/*
 * Stand-in for the native peer-to-peer (ftp/xigua) engine, which can't be had here: the members the
 * app calls. It starts no transfer: a task is accepted and stays at 0 bytes, and the local stream
 * port is 0, so ftp sources don't play or download.
 */
package com.p2p;

import java.util.HashMap;
import java.util.Map;

public class P2PClass {
    public static int port;
    public Map<String, Integer> downingMap = new HashMap<>();

    public int P2Pdoxstart(byte[] url) {
        return 0;
    }

    public int P2Pdoxadd(byte[] url) {
        return 0;
    }

    public int P2Pdoxpause(byte[] url) {
        return 0;
    }

    public int P2Pdoxdel(byte[] url) {
        return 0;
    }

    public int P2Pdoxdownload(byte[] url) {
        return 0;
    }

    /** Whether the task of that url is complete: never, here. */
    public int P2Pdoxcheck(byte[] url) {
        return 0;
    }

    public long P2Pgetdownsize(int tid) {
        return 0;
    }

    public long P2Pgetfilesize(int tid) {
        return 0;
    }

    public int P2Pgetspeed(int tid) {
        return 0;
    }
}
