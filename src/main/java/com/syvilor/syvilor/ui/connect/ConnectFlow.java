/*
 * Integer codes 1 to 4, sent as the "from" extra, tell the connection screens which flow started
 * them.
 */
package com.syvilor.syvilor.ui.connect;

public class ConnectFlow {
    /** 从添加设备开始的连接 **/
    public static final int FLOW_ADD = 1;
    /** 从设置开始的主动连接 **/
    public static final int FLOW_SETTING = FLOW_ADD + 1;
    /** 绑定设备 **/
    public static final int FLOW_BIND = FLOW_ADD + 2;
    /** 直接连接传图设备 **/
    public static final int FLOW_AIR_TRANS = FLOW_ADD + 3;
}
