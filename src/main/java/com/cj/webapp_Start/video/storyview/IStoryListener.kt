/*
 * The contract between a story host and its views. Implementers must supply the read and sound
 * views, the expiry flag, sharing and teardown. The id, content and volume setters default to
 * doing nothing.
 */
package com.cj.webapp_Start.video.storyview

interface IStoryListener {
    fun provideView(): CustomStoryReadView?
    fun setIsExpire(isExpire: Boolean=false)
    fun provideSoundView():CustomStorySoundReadView?
    fun setStoryId(id: String?){}
    fun setStoryInfoId(infoId: String?){}
    fun setCartoonId(id: String?){}
    fun setCartoonInfoId(infoId: String?){}
    fun setStoryContent(content: String){}
    fun setCartoonContent(content: List<String>?){}

    fun setStorySoundId(id: String){

    }

    fun setStorySoundInfoId(infoId: String){

    }

    fun volumeUp(){

    }
    fun volumeDown(){

    }
    /**
     * The result is reported through the Boolean callback.
     */
    fun share(callBack: (boolean: Boolean) -> Unit)
    fun onDestroyView()

}
