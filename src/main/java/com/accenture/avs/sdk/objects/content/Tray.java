package com.accenture.avs.sdk.objects.content;

import java.util.List;

/**
 * A tray of search results: the total number of hits and the {@link AVSContent} containers of
 * this page.
 */
public class Tray {

	private int total;

	private List<AVSContent> containers;

	public int getTotal() {
		return total;
	}

	public List<AVSContent> getContainers() {
		return containers;
	}
}
