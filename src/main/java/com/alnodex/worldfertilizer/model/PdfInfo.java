/*
 * Serializable holder of one magazine entry: an identifier, two flags and a modified date, all
 * kept as strings behind plain getters and setters. Flags hold text such as "0" or "1", and the
 * date is text that callers parse themselves, as UtilityTest does with yyyy-MM-dd.
 */
package com.alnodex.worldfertilizer.model;

import java.io.Serializable;

public class PdfInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identifier;
	private String isSubscribeOnly;
	private String isSpecialFlag;
	private String modifiedDate;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIsSubscribeOnly() {
		return isSubscribeOnly;
	}

	public void setIsSubscribeOnly(String isSubscribeOnly) {
		this.isSubscribeOnly = isSubscribeOnly;
	}

	public String getIsSpecialFlag() {
		return isSpecialFlag;
	}

	public void setIsSpecialFlag(String isSpecialFlag) {
		this.isSpecialFlag = isSpecialFlag;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
