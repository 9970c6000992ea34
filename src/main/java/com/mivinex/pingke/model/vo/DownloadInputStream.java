package com.mivinex.pingke.model.vo;

import java.io.IOException;
import java.io.InputStream;

/**
 * 对InputStream的封装,附带流的长度
 */
public class DownloadInputStream {

    /**
     * Stays 0 when the one-argument constructor is used and setLength is never called.
     */
    private long length;

    private InputStream stream;

    public DownloadInputStream(InputStream stream) {
        this.stream = stream;
    }

    public DownloadInputStream(InputStream stream, long length) {

        this.stream = stream;
        this.length = length;
    }

    /**
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
        stream.close();
    }

    /**
     * @return the length
     */
    public long getLength() {

        return length;
    }

    /**
     * @return the stream
     */
    public InputStream getStream() {
        return stream;
    }

    /**
     * @see java.io.InputStream#read(byte[])
     */
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    /**
     * @param stream the stream to set
     */
    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    /**
     * @param len the length to set
     */
    public void setLength(long len) {
        this.length = len;
    }

}
