package com.lorrelor.netpol.service;

import android.content.Context;

import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolPolicyControl;

/**
 * To create an Advisor and a policy controller
 */

public class NetpolControllerFactory
{

    public enum ApplicationType
    {
        AT_BACKGROUND, AT_ONDEMAND, AT_STREAMING, AT_CONVERSATIONAL
    }

    /**
     * Background and on-demand apps both get a smart transfer advisor. Streaming and
     * conversational throw IllegalArgumentException, and a null appType throws
     * NullPointerException from the switch.
     */
    public static NetpolAdvisor getAdvisor(Context appContext, String appId, ApplicationType appType)
    {
        NetpolAdvisor advisor;

        switch (appType)
        {
            case AT_BACKGROUND:
                advisor = new NetpolSmartTransferAdvisor(appContext, appId);
                break;
            case AT_ONDEMAND:
                advisor = new NetpolSmartTransferAdvisor(appContext, appId);
                break;
            default:
                throw new IllegalArgumentException("Application type unauthorized or unkown");
        }
        return advisor;
    }

    /**
     * Same as the six-argument form with isRecoverableApp set to false.
     */
    public static NetpolPolicyControl getPolicyController(Context appContext, String msisdnHash, String accessToken, String appName, String appId)
    {
        return NetpolPolicyController.getOrCreate(appContext, msisdnHash, accessToken, appName, appId, false);
    }

    public static NetpolPolicyControl getPolicyController(Context appContext, String msisdnHash, String accessToken,String appName, String appId, boolean isRecoverableApp)
    {
        return NetpolPolicyController.getOrCreate(appContext, msisdnHash, accessToken, appName, appId, isRecoverableApp);
    }

    public static NetpolPerfMon getNetpolMonitor() {
        return NetpolPerfMon.getInstance();
    }
}
