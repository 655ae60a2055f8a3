package com.zalnono.vanilla.ui.download.model;

/**
 * Root of a layout description (LayOutData.root). Nothing reads its fields yet, so it holds none.
 */
public class RootLayout {
}
