// Stand-in for AndroidNetworkTools' Ping (not served on Maven Central): resolves the host, then
// times one real reachability probe of it (ICMP echo where allowed, else a TCP echo attempt).
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
    private final InetAddress address;
    private int timeOutMillis = 1000;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public static Ping onAddress(String address) throws UnknownHostException {
        return new Ping(InetAddress.getByName(address));
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public PingResult doPing() {
        long start = System.nanoTime();
        try {
            address.isReachable(timeOutMillis);
        } catch (IOException e) {
            // The time spent until the failure is still reported.
        }
        return new PingResult((System.nanoTime() - start) / 1e6f);
    }
}
