package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

/**
 * Answer of stormcommon/v1/activity/judgementShowQuestionnaire: isShow is 1 when the
 * questionnaire entry is shown.
 */
public class QuestionnaireEntity {
    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    @Override
    public String toString() {
        return "QuestionnaireEntity{" +
                "isShow=" + isShow +
                '}';
    }
}
