/*
 * Declares only the empty class DownloadKtx.
 */
package com.cj.webapp_Start.utils

class DownloadKtx
