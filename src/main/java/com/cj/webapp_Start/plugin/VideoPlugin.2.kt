package com.cj.webapp_Start.plugin

/**
 * Top-level mutable flag shared across the process; nothing here resets it.
 */
var goChoose = false

var chooseType: ChooseType = ChooseType.CHOSEVIDE
