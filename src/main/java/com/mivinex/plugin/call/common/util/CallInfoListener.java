/*
 * Receives each CallInfoData that CallInfoManager.notifyInfoChanged hands out.
 */
package com.mivinex.plugin.call.common.util;

import com.mivinex.plugin.call.model.vo.CallInfoData;

public interface CallInfoListener {

	void onInfoChanged(CallInfoData info);
}
