package com.alnodex.worldfertilizer.model;

import java.io.Serializable;

/**
 * An ad image, kept by the offline store
 */
public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;
}
