package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the city picker's list: its name, AMap adCode and city code. The list is indexed by
 * the name.
 */
public class UserEntity implements IndexableEntity {
    private String nick;
    private String adCode;
    private String cityCode;

    public UserEntity(String nick, String adCode, String cityCode) {
        this.nick = nick;
        this.adCode = adCode;
        this.cityCode = cityCode;
    }

    public String getNick() {
        return nick;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }
}
