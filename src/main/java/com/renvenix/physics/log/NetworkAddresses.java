/*
 * Mutable holder for five IPv4 address strings, read and written through public fields.
 */
package com.renvenix.physics.log;

public final class NetworkAddresses {
    public String broadcastAddress;
    public String dnsAddress;
    public String localIPAddress;
    public String networkGatewayAddress;
    public String subNetMaskAddress;

    public NetworkAddresses() {
        // Empty strings rather than null, so a fresh instance from either constructor holds no
        // null fields.
        this("", "", "");
    }

    public NetworkAddresses(String broadcastAddress, String subNetMaskAddress, String localIPAddress) {
        this.broadcastAddress = broadcastAddress;
        this.subNetMaskAddress = subNetMaskAddress;
        this.localIPAddress = localIPAddress;
        // Gateway and DNS always start empty; callers set them on the fields directly.
        this.networkGatewayAddress = "";
        this.dnsAddress = "";
    }

    public final String toString() {
        return "Inet4BroadcastAddress{broadcastAddress='" + this.broadcastAddress + '\'' + ", subNetMaskAddress='" + this.subNetMaskAddress + '\'' + ", localIPAddress='" + this.localIPAddress + '\'' + ", networkGatewayAddress='" + this.networkGatewayAddress + '\'' + ", dnsAddress='" + this.dnsAddress + '\'' + '}';
    }
}
