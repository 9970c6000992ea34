package com.mivinex.plugin.call.common.download.request;

import com.alibaba.fastjson.JSON;
import com.mivinex.plugin.call.common.ServerUrls;
import com.mivinex.plugin.call.model.vo.CallRecord;
import com.mivinex.plugin.call.model.vo.RequestParams;

import java.io.File;

/**
 * Uploads the picture at params.imgPath to ServerUrls.uploadUrl as multipart fields "uploadId"
 * and "file"; the answer is {pop, imgId, imgUrl}.
 */
public class UploadPicRequest {

	/**
	 * @return the stored picture, or null when the file is missing or the upload fails
	 */
	public CallRecord request(RequestParams params) {
		File file = new File(params.imgPath);
		if (!file.isFile()) {
			return null;
		}
		String body = HostClient.postFile(ServerUrls.uploadUrl, "uploadId", params.uploadId, file);
		if (body == null) {
			return null;
		}
		try {
			CallRecord record = JSON.parseObject(body, CallRecord.class);
			return record == null || record.imgId == null ? null : record;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
