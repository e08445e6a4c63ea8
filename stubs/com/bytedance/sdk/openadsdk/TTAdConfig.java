package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK's start configuration: it keeps the app id and name.
 */
public class TTAdConfig {
    private final String appId;
    private final String appName;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        // This stand-in downloads nothing, so the network types are not kept.
        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        /**
         * This stub drops the multi-process flag; the SDK's builder keeps it for start-up.
         */
        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
