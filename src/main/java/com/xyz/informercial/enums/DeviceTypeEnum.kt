package com.xyz.informercial.enums

/**
 * 设备类型
 */
enum class DeviceTypeEnum(val value: Int = 1) {
    /**
     * The int values run from 1 to 5 in declaration order.
     */
    MOBILE(1),  //手机
    TABLET(2),  // 平板
    COMPUTER(3), //个人电脑
    TV(4),      // 连接的电视设备
    OTHER(5)    // 其他设备

}
