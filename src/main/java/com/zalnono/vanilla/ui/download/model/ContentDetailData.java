package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * Detail part of a stored content item (GenericData.contentDetail). It carries no fields of its
 * own yet; it is Serializable because GenericData is written with Java serialization.
 */
public class ContentDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
}
