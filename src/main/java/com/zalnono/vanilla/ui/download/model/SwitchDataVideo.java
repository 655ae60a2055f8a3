package com.zalnono.vanilla.ui.download.model;

/**
 * Video part of a switch answer (SwitchData.video). Nothing reads its fields yet, so it holds none.
 */
public class SwitchDataVideo {
}
