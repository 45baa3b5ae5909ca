package com.cj.module_base.bean

/*
个人中心区域
 */
enum class UserInfoModule(val type:String, val des:String) {
    //个人中心区域
    CJ_USERINFO("CjUserInfo","个人中心登录区域"),
    //浏览记录区域
    CJ_ENTRANCE("CjEntrance","观看记录区域"),
    //功能区域
    CJ_SUDOKU("CjSudoku","功能区域")
}
