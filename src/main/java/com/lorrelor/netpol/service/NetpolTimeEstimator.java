/*
 * Lazily creates one process-wide instance that holds the latest download progress, the first
 * report's timestamps, an event count and session identifiers. Every static setter first calls
 * ensureInstance, which creates the instance on first use.
 */
package com.lorrelor.netpol.service;

import com.lorrelor.netpol.utils.L;

class NetpolTimeEstimator
        {
private static NetpolTimeEstimator instance;
private String sessionId = null;
private String userId = null;
        private String deviceId = null;
private String networkId = null;
private String carrierId = null;
private long reportTimestamp = 0;
private long bytesDone = 0;
private long firstTimestamp = 0;
private long elapsedSinceFirst = 0;
private long eventCount = 0;

private long unusedCounterA = 0;
private long unusedCounterB = 0;

private long unusedThresholdA = 180;
private long unusedThresholdB = 180;


/**
 * Sets -1 on the progress fields to mean "no report yet"; setDownloadReport checks firstTimestamp
 * against this value.
 */
private NetpolTimeEstimator()
        {
        super();
        bytesDone = -1;
        reportTimestamp = -1;
        firstTimestamp = -1;
        elapsedSinceFirst = -1;

        sessionId = null;
        userId = null;
        deviceId = null;
        networkId = null;
        carrierId = null;

        unusedCounterA = 0;
        unusedCounterA = 0;
        unusedCounterB = 0;

        }

public static void setDownloadReport(long bd, long rt, long ft)
        {

        L.d("NetpolRTE: Setting downlaod report");
        NetpolTimeEstimator.ensureInstance();
        NetpolTimeEstimator.instance.bytesDone = bd;
        NetpolTimeEstimator.instance.reportTimestamp = rt;
        // Only the first report sets firstTimestamp and elapsedSinceFirst, as ft minus rt: ft 1000
        // and rt 400 give 600. Later calls update only bytesDone and reportTimestamp.
        if (NetpolTimeEstimator.instance.firstTimestamp == -1)
        {
        NetpolTimeEstimator.instance.firstTimestamp = ft;
        NetpolTimeEstimator.instance.elapsedSinceFirst = ft - rt;
        }
        }

public static void incrementEventCount()
        {
        NetpolTimeEstimator.ensureInstance();
        NetpolTimeEstimator.instance.eventCount++;
        }

public static void setIdentifiers(String si, String ui, String di, String ni, String ci)
        {
        NetpolTimeEstimator.ensureInstance();
        NetpolTimeEstimator.instance.sessionId = si;
        NetpolTimeEstimator.instance.userId = ui;
        NetpolTimeEstimator.instance.deviceId = di;
        NetpolTimeEstimator.instance.networkId = ni;
        NetpolTimeEstimator.instance.carrierId = ci;
        }

/**
 * Called at the start of every static method, so the fields are never reached through a null
 * instance.
 */
private static void ensureInstance()
        {
        if (NetpolTimeEstimator.instance == null)
        NetpolTimeEstimator.instance = new NetpolTimeEstimator();
        }

        }
