/*
 * Response body of the station list query: the base result fields plus the list of entries, which
 * stays null until it is set or parsed.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.List;

public class QueryStationListResultEntity extends HttpBaseResult {
    private List<QueryStationListItemResultEntity> list;

    public List<QueryStationListItemResultEntity> getList() {
        return list;
    }

    public void setList(List<QueryStationListItemResultEntity> list) {
        this.list = list;
    }
}
