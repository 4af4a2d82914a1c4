/*
 * Declares a receiver for a data stream count and a remote message text.
 */
package com.renvenix.remote;

public interface RemoteDataSink {
	void setDataStreamCount(int count);
	void setRemoteMessage(String message);
}
