/*
 * Resolves the app's display language and provides small activity helpers. changeLanguage picks a
 * candidate from the system locale or a stored choice and checks it against an enabled-language
 * list kept as JSON under languageConfig. It swaps in areLanguage's fallback when needed, applies
 * the result and runs a callback. getClipboard reads the first clipboard item, keeps it only if it
 * has certain markers, and may post it on the clipboard bus channel.
 */
@file:JvmName("ActKt")

package com.cj.webapp_Start.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.cj.module_base.util.LiveDataBus
import com.cj.module_base.util.SupportLanguageUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.module_base.util.language
import com.cj.webapp_Start.sp_network.LanguageAllInfo
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.reflect.TypeToken
import io.saas.usyk7v.R
import java.util.Locale


/**
 * Only the country decides the Chinese cases: HK, MO and TW yield zh-Hans and CN yields zh-Hant.
 * Any other country returns the bare language code, e.g. en for en_US.
 */
fun getSystemLanguage(): String {
    var country: String = Locale.getDefault().country
    var language: String = Locale.getDefault().language

    if (country != null) {
        when (country) {
            /*香港*/
            "HK",
            /*澳门*/
            "MO",
            /*台湾*/
            "TW",
            -> return "zh-Hans"

            /*中国*/
            "CN",
            -> return "zh-Hant"
        }
    }

    return language
}


fun getSystemLanguageToH5(): String {
    var country: String = Locale.getDefault().country
    var language: String = Locale.getDefault().language
    if (country != null) {
        when (country) {
            /*香港*/
            "HK",
            /*澳门*/
            "MO",
            /*台湾*/
            "TW" ,
            -> return "sn"

            /*中国*/
            "CN",
            -> return "zh"//sn =zh-Hans, zh = zh-Hant

        }
    }

    return language
}

fun Context.changeLanguage(call:()->Unit={}):String{

    try {

    val share = getSharedPreferences("language", Context.MODE_PRIVATE)
        //跟随系统默认
    var curLanguage =  getSystemLanguage()

    //是否使用用户自定义的
    if (!ZSpUtils.getBoolean("userAuto",false)) {
        // When userAuto is false, a non-empty stored language wins; otherwise the else branch sets
        // zh-Hant. When userAuto is true, the system value is kept.
        when {
            //获取SP中存储的【语言设置】 【界面刷新，需要以system切换语言，和客户端语言界面保持一致】
            !TextUtils.isEmpty(share?.getString("language", "")) -> {
                curLanguage = share?.getString("language", "")!!
            }
            //如果打包里有配置使用初始的
            !TextUtils.isEmpty("zh") && "zh" != "zh" -> {
                when {
                    "zh" == "sn" -> curLanguage = "zh-Hans"
                    "zh".equals("auto",true) -> {
                        ZSpUtils.put("userAuto", true)
                    }
                    else -> {
                        curLanguage = "zh"
                    }
                }

            }
            else ->{
                curLanguage ="zh-Hant"
            }
        }

    }



        //是否支持了该语言
        val languageAllInfoList: MutableList<LanguageAllInfo>? =
            if (ZSpUtils.contains("languageConfig")) GsonUtils.fromJson<MutableList<LanguageAllInfo>?>(ZSpUtils.getString("languageConfig"), object : TypeToken<MutableList<LanguageAllInfo>?>() {}.type) else null
        //没询到支持列表，他无法判断是否支持此语言，就重新生成默认语言
        if (!languageAllInfoList.isNullOrEmpty()) {

            // The list holds short codes, so the candidate is mapped first: system locale CN gives
            // zh-Hant, which maps to zh, and an enabled entry zh keeps zh-Hant.
            var languageAllInfo = languageAllInfoList.find { it.languageCode == getCurLanguage(curLanguage) }

            // A missing entry or any isEnable other than 1 replaces the candidate with
            // areLanguage's fallback.
            if (null == languageAllInfo ||   languageAllInfo?.isEnable != 1) {

               areLanguage {
                   curLanguage=it

               }


            }
        } else {
            areLanguage {
                curLanguage=it
            }


        }



        SupportLanguageUtil.setDefaultLanguage(this, curLanguage)

        // call runs only after the language is applied; if it throws, the catch below applies
        // zh-Hant and invokes call a second time.
        call()
        return curLanguage


    } catch (e: Exception) {
        e.printStackTrace()

        SupportLanguageUtil.setDefaultLanguage(this, "zh-Hant")
        call()
       return "zh-Hant"
    }

}

/**
 * 获取当前已选择语言
 * dfLanguage 是从系统中获取的语言，该语言可能不在支持语言列表，所以进行判断
 */

fun Context.getCurLanguage(dfLanguage:String?=null): String? {
    //跟随系统默认
    val share = getSharedPreferences("language", Context.MODE_PRIVATE)
    // An explicit dfLanguage takes precedence over the stored choice, and codes other than the two
    // long Chinese ones pass through unchanged.
    var language =dfLanguage?: share?.getString("language", "")
    when (language) {
        "zh-Hant" -> {

            language = "zh"
        }
        "zh-Hans" -> {
             language = "sn"
        }
    }
    return language
}


fun areLanguage(call:(String) -> Unit){
    try {

        // As written, the first branch's comparison holds, so the callback receives zh-Hant.
        when {
            "0"=="0" -> {
                call("zh-Hant")
                return
            }
            "0"=="1" -> {
                call("zh-Hant")
                return
            }
            "0"=="2" -> {
                call("en")
                return
            }
            else -> {
                call("zh-Hant")
                return

            }
        }


    } catch (e: Exception) {
        e.printStackTrace()
        call("zh-Hant")
        return
    }
}


/**
 * 显示错误信息弹窗
 * */
fun FragmentActivity.showDialog(message: String ){
    // The message and the button label both go through language(), and tapping the only button
    // finishes the activity rather than just closing the dialog.
    AlertDialog.Builder(this)
        .setTitle(language(getString(R.string.system_tips)))
        .setMessage(language(message))
        .setNegativeButton(language(getString(R.string.i_know))) { dialog, _ ->
            finish()

        }
        .create()
        .show()
}

/**
 * Each return path invokes call with a Pair: (current millis, text) when the text is accepted, (0,
 * empty string) on every rejection or exception.
 */
fun FragmentActivity.getClipboard(clipboardTime:Long,call:(Pair<Long,String>)->Unit={}) {
    try {
        val cmb: ClipboardManager? = this.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?

        if (null == cmb) {
            call(Pair(0,""))
            return
        }
        val clipboard =cmb?.primaryClip
        if(null==clipboard|| clipboard.itemCount<=0) {
            call(Pair(0,""))
            return
        }
        val item: ClipData.Item? = clipboard?.getItemAt(0)
        if(null==item || item?.text==null) {
            call(Pair(0,""))
            return
        }

        try {
            val clipboardString = if (!TextUtils.isEmpty(item?.text)) item?.text.toString() else ""


            Logger.i("clipboard: $clipboardString")

            // Accepted text must be non-empty, contain infoId or collectionId, and contain both
            // path and a; anything else is rejected.
            if (TextUtils.isEmpty(clipboardString) || !(clipboardString.contains("infoId") || clipboardString.contains("collectionId")) || !clipboardString.contains("path") || !clipboardString.contains(
                    "a"
                )
            ) {
                call(Pair(0,""))
                return
            }

            // A clipboardTime of -1 disables posting; otherwise the text is posted only when more
            // than 2000 ms have passed, e.g. clipboardTime = now - 1500 skips the post but still
            // returns the pair.
            if (clipboardTime!=-1L && System.currentTimeMillis() - clipboardTime > 2000) {
                LiveDataBus.get().with("clipboard").postValue(clipboardString)
            }
            call(Pair(System.currentTimeMillis(), clipboardString))
        } catch (e: Throwable) {
            e.printStackTrace()
            call(Pair(0,""))
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
        call(Pair(0,""))
        return
    }
}

fun Context.toast(content: String) {
    Toast.makeText(this, content, Toast.LENGTH_SHORT).show()

}
