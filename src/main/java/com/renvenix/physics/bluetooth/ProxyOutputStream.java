/*
 * Adapts either a RemoteStream or a local OutputStream to the BaseStream output API, choosing the
 * target once in the constructor. Every write, flush and close is forwarded to that target, and
 * the unused field stays null.
 */
package com.renvenix.physics.bluetooth;

import android.os.RemoteException;

import com.renvenix.physics.ConnectionListener;
import com.renvenix.physics.bluetooth.remote.RemoteStream;
import com.renvenix.physics.stream.BaseStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes either to a remote stream or to a local output stream.
 */
final class ProxyOutputStream extends BaseStream {
	RemoteStream remote;
	OutputStream stream;
	/**
	 * Fixed at construction: true routes every call to remote, false to stream.
	 */
	boolean useRemote;
	
	public ProxyOutputStream(RemoteStream remote,ConnectionListener connectionListener){
		super(connectionListener);
		this.remote = remote;
		this.stream = null;
		useRemote = true;
	}
	
	public ProxyOutputStream(OutputStream outputStream,ConnectionListener connectionListener){
		super(connectionListener);
		this.remote = null;
		this.stream = outputStream;
		useRemote = false;
	}
	@Override
	public final void close() throws IOException {
		// A RemoteException is printed and swallowed here and in flush, so it never reaches the
		// caller.
		try {
			if (useRemote) {
				remote.closeRemote();
			} else {
				stream.close();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void flush() throws IOException {
		try {
			if (useRemote) {
				remote.flushRemote();
			} else {
				stream.flush();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void write(int oneByte) throws IOException {
		try {
			if (useRemote) {
				remote.write(oneByte);
			} else {
				stream.write(oneByte);
			}
		} catch (RemoteException e) {
			// A RemoteException from a remote write is rethrown as IOException so callers see a
			// failed write.
			throw new IOException(e);
		}
	}

	@Override
	public final void write(byte[] buffer) throws IOException {
		// Forwards the whole array to the ranged write; a null buffer fails at buffer.length
		// before reaching its null check.
		write(buffer, 0, buffer.length);
	}

	@Override
	public final void write(byte[] wrapperBuffer, int offset, int count)
			throws IOException {
		if (wrapperBuffer == null) {
			throw new NullPointerException("wrapperBuffer is null");
		}
		// For example, a buffer of length 10 with offset 4 accepts a count from 0 to 6, and a
		// count of 7 is rejected.
		if (count < 0 || count > wrapperBuffer.length - offset) {
			throw new IndexOutOfBoundsException("invalid offset or length");
		}
		try {
			if(useRemote){
				remote.write(wrapperBuffer, offset, count);
			}else{
				stream.write(wrapperBuffer,offset,count);
			}
		} catch (RemoteException e) {
			throw new IOException(e);
		}
	}

}
