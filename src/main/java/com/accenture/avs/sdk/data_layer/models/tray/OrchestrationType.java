/*
 * Nine orchestration kinds as plain constants with no fields or behavior.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

public enum OrchestrationType
{
    COLLECTION,
    SEARCH,
    RECOM,
    VIEWED,
    COMINGSOON,
    LEAVESOON,
    FAVORITES,
    DOWNLOAD,
    RECORDED

}
