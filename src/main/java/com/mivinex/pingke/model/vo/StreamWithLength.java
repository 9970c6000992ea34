/*
 * Pairs an input stream with a caller-given length; read and close go straight to the stream,
 * which the length is never checked against.
 */
package com.mivinex.pingke.model.vo;

import java.io.IOException;
import java.io.InputStream;

public class StreamWithLength {

	private InputStream stream;
	private long length;
	
	public StreamWithLength(InputStream stream, long length) {
		this.stream = stream;
		this.length = length;
	}

	public int read(byte[] b) throws IOException {
		return stream.read(b);
	}

	public long getLength() {
		return length;
	}

	public void close() throws IOException {
		stream.close();
	}
}
