package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * One editorial label of AdditionalData. It carries no fields of its own yet; it is Serializable
 * because AdditionalData is written with Java serialization.
 */
public class EtichettaEditorialeElement implements Serializable {

	private static final long serialVersionUID = 1L;
}
