/*
 * Mutable state of a file transfer task; resumeOffset starts at -1, every other number at 0.
 */
package com.mivinex.pingke.model.vo;

public class FileTaskInfo {
	
	public long total;
	public long downloaded;
	public long resumeOffset = -1;
	public boolean paused;
	public boolean failed;
	public boolean finished;
	public String url;
	public String path;
	public String fileName;

}
