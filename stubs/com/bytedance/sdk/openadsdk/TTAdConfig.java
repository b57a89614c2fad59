// Stand-in for the Pangle ad SDK's start-up config: it keeps the app id and name.
package com.bytedance.sdk.openadsdk;

/**
 * Only the app id and name are kept; the other builder setters ignore their arguments, unlike
 * Pangle's.
 */
public class TTAdConfig {
	String appId = "";
	String appName = "";

	public static class Builder {
		private final TTAdConfig config = new TTAdConfig();

		public Builder appId(String appId) {
			config.appId = appId;
			return this;
		}

		public Builder appName(String appName) {
			config.appName = appName;
			return this;
		}

		public Builder allowShowNotify(boolean allow) {
			return this;
		}

		public Builder allowShowPageWhenScreenLock(boolean allow) {
			return this;
		}

		public Builder directDownloadNetworkType(int... types) {
			return this;
		}

		public Builder supportMultiProcess(boolean support) {
			return this;
		}

		public Builder customController(TTCustomController controller) {
			return this;
		}

		public TTAdConfig build() {
			return config;
		}
	}
}
