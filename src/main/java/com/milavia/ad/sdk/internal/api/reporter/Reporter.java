package com.milavia.ad.sdk.internal.api.reporter;

import com.milavia.sdk.ReporterImpl;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上报器
 * <br>
 * Example:
 * <pre>
 * Reporter reporter = new Reporter.Builder().setUrl("https://example.com/api").build();
 * reporter.logEvent("ad_display", "GDT", "01-123456-1");
 * </pre>
 */
public interface Reporter {

    /**
     * 上报广告事件
     */
    void logEvent(String sessionId, String event, Object adID);

    /**
     * 上报自定义事件
     *
     * @param event      自定义事件类型
     * @param properties 事件属性
     */
    void logEvent(String event, Map<String, Object> properties);

    /**
     * 上报自定义事件
     *
     * @param event      自定义事件类型
     * @param properties 事件属性
     */
    void logEvent(String event, JSONObject properties);

    /**
     * {@link Reporter} 构建器
     */
    class Builder {
        public String url;

        /**
         * 设置服务器地址
         *
         * @param url 服务器地址
         * @return {@link Builder}
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 构建 {@link Reporter}
         *
         * @return 构建 {@link Reporter}
         */
        public Reporter build() {
            // build() throws when setUrl was never called; an empty string still passes this
            // check.
            if (url == null) {
                throw new RuntimeException("Call setUrl(String url) first.");
            }
            // Every build() call returns a new ReporterImpl, always created here with false as its
            // second argument.
            return new ReporterImpl(url, false);
        }

    }

}
