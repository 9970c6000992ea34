package com.mivinex.pingke.model.vo;

/**
 * A theme download as the download service runs it and the download table stores it.
 */
public class DownloadTask extends BaseDownloadTask {
	private static final long serialVersionUID = 1L;

	public String localPath;
	public long size;
	public long downloadSize;
	public long createTime;
	public long editTime;
	public int status;
}
