/*
 * Contract for one data transfer. Start, resume, pause, stop and cancel each return a
 * TransferResponse, and an advisor can be attached. String maps of meta properties and params sit
 * beside the source, destination, size, byte payload, id and transfer type.
 */
package com.lorrelor.netpol.api;

import java.util.Map;

public interface NetpolDataProtocolInterface {
    boolean isActive();
    NetpolTransferDef.TransferResponse start();
    NetpolTransferDef.TransferResponse resume();
    NetpolTransferDef.TransferResponse pause();
    NetpolTransferDef.TransferResponse stop();
    NetpolTransferDef.TransferResponse cancel();

    NetpolAdvisor getAdvisor();
    void setAdvisor(NetpolAdvisor advisor);

    void setMetaProperty(String key, String value);
    String getMetaProperty(String key);
    Map<String, String>  getMetaProperties();
    void setMetaProperties(Map<String, String> metaProperties);

    String getParam(String key);
    Map<String, String> getParams();
    void setParam(String key, String value);
    void setParams(Map<String, String>  metaProperties);

    String getDestination();
    void setDestination(String destination);

    String getSource();
    void setSource(String source);

    long getSize();
    void setSize(long size);

    byte[] getData();
    void setData(byte[] data);

    /**
     * Only a setter is declared for the id; this interface offers no way to read it back.
     */
    void setId(String id);

    NetpolTransferDef.TransferType getTransferType();
    void setTransferType(NetpolTransferDef.TransferType transferType);
}
