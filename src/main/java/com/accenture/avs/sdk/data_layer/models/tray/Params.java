package com.accenture.avs.sdk.data_layer.models.tray;

/**
 * The "params" object of a tray result. Nothing reads its fields, so it keeps none.
 */
public class Params {
}
