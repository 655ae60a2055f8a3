/*
 * Wraps a single public RootLayout field, read directly or through the accessors.
 */
package com.zalnono.vanilla.ui.download.model;

public class LayOutData {

	public RootLayout root;

	public RootLayout getRoot() {
		return root;
	}

	public void setRoot(RootLayout root) {
		this.root = root;
	}

}
