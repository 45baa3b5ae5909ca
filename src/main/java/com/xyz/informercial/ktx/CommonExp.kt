/*
 * Declares only an empty class named CommonExp, with no members.
 */
package com.xyz.informercial.ktx

class CommonExp
