package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle TTAdConfig (stubs/): keeps only the app id and name. */
public class TTAdConfig {

    final String appId;
    final String appName;

    private TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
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

        /**
         * This and the next two setters ignore their argument here; Pangle stores them.
         */
        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder coppa(int coppa) {
            return this;
        }

        public Builder setGDPR(int gdpr) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, appName);
        }
    }
}
