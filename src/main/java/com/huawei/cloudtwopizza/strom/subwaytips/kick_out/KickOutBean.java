/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.kick_out;

public class KickOutBean {
}
