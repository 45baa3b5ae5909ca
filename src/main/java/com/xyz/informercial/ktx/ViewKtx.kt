package com.xyz.informercial.ktx

/**
 * Empty class with no members.
 */
class ViewKtx {

}
