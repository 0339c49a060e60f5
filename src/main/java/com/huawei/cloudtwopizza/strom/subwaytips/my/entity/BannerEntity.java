package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import java.util.List;

/**
 * The home banners, as returned by stormcommon/v1/activity/queryBanner: each banner's image and
 * the campaign page it opens (empty when it opens none).
 */
public class BannerEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imageUrl;
        private String activityUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
