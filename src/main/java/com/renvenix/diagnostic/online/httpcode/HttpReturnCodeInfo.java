/*
 * Holds a return code and reason phrase as a small value object whose equality and hash depend
 * only on the numeric code. Two instances with the same code but different phrases are therefore
 * equal and collapse into one entry in hash-based collections, while toString still shows both
 * fields.
 */
package com.renvenix.diagnostic.online.httpcode;

public final class HttpReturnCodeInfo {

	private int returnCode;
	private String reasonPhrase;

	public HttpReturnCodeInfo(int returnCode, String reasonPhrase) {
		this.returnCode = returnCode;
		this.reasonPhrase = reasonPhrase;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HttpReturnCodeInfo other = (HttpReturnCodeInfo) obj;
		if (returnCode != other.returnCode)
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// For 1000404 this gives 31 * 1 + 1000404 = 1000435.
		result = prime * result + returnCode;
		return result;
	}

	@Override
	public final String toString() {
		return "HttpReturnCodeInfo [returnCode=" + returnCode + ", reasonPhrase=" + reasonPhrase + "]";
	}

}
