package com.zalnono.vanilla.ui.download.model;

/**
 * One package of the user's account (UserData.packageList). Nothing reads its fields yet, so it holds none.
 */
public class PackageData {
}
