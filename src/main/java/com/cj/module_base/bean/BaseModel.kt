package com.cj.module_base.bean

import java.io.Serializable

/**
 * 实体模型基类
 */
open class BaseModel : Serializable
