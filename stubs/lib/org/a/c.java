// Stand-in for ksoap2-android (not served by any registry).
package org.a;

import java.io.IOException;

/**
 * Stand-in for ksoap2-android's SoapFault, under the name the app calls: the Fault a SOAP
 * service answers with instead of a result.
 */
public class c extends IOException {
	public final String faultcode;
	public final String faultstring;
	public final String faultactor;

	public c(String faultcode, String faultstring, String faultactor) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
		this.faultactor = faultactor;
	}

	@Override
	public String getMessage() {
		return faultcode + ": " + faultstring;
	}
}
