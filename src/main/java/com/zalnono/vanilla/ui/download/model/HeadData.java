package com.zalnono.vanilla.ui.download.model;

/**
 * Head part of a CDN answer (CDNData.head). Nothing reads its fields yet, so it holds none.
 */
public class HeadData {
}
