/*
 * Room table row for a line, keyed by a byte id, with a name, a colour string and an alias stored
 * in alias_name.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Line {
    @PrimaryKey
    public byte id;
    public String name;
    public String color;
    @ColumnInfo(name = "alias_name")
    public String aliasName;
}
