/*
 * Two orchestration subtypes, VOD and LIVE, with no fields or behavior.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

public enum OrchestrationSubType
{
    VOD, LIVE
}
