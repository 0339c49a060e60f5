package com.huawei.cloudtwopizza.strom.subwaytips.smart_life.bean;

/**
 * One news entry: its title and where it comes from.
 */
public class News {
    private String title;
    private String source;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }
}
