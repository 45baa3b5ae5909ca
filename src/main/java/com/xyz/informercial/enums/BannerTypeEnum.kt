package com.xyz.informercial.enums

/**
 *  广告类型
 * @param LOOP  轮播
 */
enum class BannerTypeEnum(val value: Int = 1) {
    /**
     * LOOP is the only constant, so value is always 1.
     */
    LOOP(1);
}
