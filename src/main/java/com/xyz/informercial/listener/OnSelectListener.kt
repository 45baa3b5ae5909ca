/*
 * Single callback reporting a selection's touch point, integer type and URL.
 */
package com.xyz.informercial.listener

interface OnSelectListener {

    fun onSelected(touchX: Int, touchY: Int, type: Int, url: String)

}
