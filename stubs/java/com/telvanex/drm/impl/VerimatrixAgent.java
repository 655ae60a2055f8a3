package com.telvanex.drm.impl;

import com.telvanex.drm.VOVerimatrixAgent;

/**
 * Stand-in for the vendor player library's Verimatrix agent (not in the tree): one agent per
 * store folder and device, keeping the boot address (server side) and company name (client
 * side) it is given.
 */
public final class VerimatrixAgent implements VOVerimatrixAgent {

    private static VerimatrixAgent instance = null;

    private final String storePath;
    private final String deviceId;
    private String bootAddress = null;
    private String companyName = null;

    private VerimatrixAgent(String storePath, String deviceId) {
        this.storePath = storePath;
        this.deviceId = deviceId;
    }

    public static synchronized VerimatrixAgent getInstance(String storePath, String deviceId) {
        if (instance == null || !same(instance.storePath, storePath) || !same(instance.deviceId, deviceId)) {
            instance = new VerimatrixAgent(storePath, deviceId);
        }
        return instance;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public void setBootAddress(String bootAddress) {
        this.bootAddress = bootAddress;
    }

    @Override
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getServerConfiguration() {
        return bootAddress;
    }

    public String getClientConfiguration() {
        return companyName;
    }
}
