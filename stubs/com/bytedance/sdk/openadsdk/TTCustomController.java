// Stand-in for the Pangle ad SDK's privacy controller.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
	boolean isCanUsePhoneState();
	boolean isCanUseWifiState();
	boolean isCanUseWriteExternal();
	boolean isCanUseLocation();
}
