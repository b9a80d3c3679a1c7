/*
 * Adapts any InputStream to the ServletInputStream API by forwarding reads, so a request body held
 * elsewhere can be served again as the request input.
 */
package com.syrotro.abc.service.http;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

/**
 * 以给定输入流作为请求体的ServletInputStream，供请求包装类重复读取body。
 */
public class DelegatingServletInputStream extends ServletInputStream {

	private final InputStream sourceStream;

	/**
	 * This flag becomes true only once read() has returned -1, and isFinished reports it.
	 */
	private boolean finished = false;

	public DelegatingServletInputStream(InputStream sourceStream) {
		this.sourceStream = sourceStream;
	}

	@Override
	public int read() throws IOException {
		// InputStream's array read methods call this method byte by byte, so the end flag is still
		// set when they reach the end.
		int data = this.sourceStream.read();
		if (data == -1) {
			this.finished = true;
		}
		return data;
	}

	@Override
	public int available() throws IOException {
		return this.sourceStream.available();
	}

	@Override
	public void close() throws IOException {
		// Closing the wrapper also closes the wrapped source stream.
		super.close();
		this.sourceStream.close();
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public boolean isReady() {
		// Always returns true, because reads go straight to the source stream.
		return true;
	}

	/**
	 * The whole body is already in memory, so there is nothing to wait for and no listener is
	 * called.
	 */
	@Override
	public void setReadListener(ReadListener readListener) {
		throw new UnsupportedOperationException();
	}

}
