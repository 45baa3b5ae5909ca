/*
 * Hands out one lazily created shared instance through with(). Each createFFConcatTask call builds
 * a fresh FFConcatTask and replaces the previously held one.
 */
package com.sytatro.movie.download;

import com.sytatro.movie.download.api.FFConcatListener;

import java.util.List;

public class HFFConcatCreator {

    private static HFFConcatCreator singleton;
    private FFConcatTask mFFConcatTask;

    public HFFConcatCreator(){

    }

    public static HFFConcatCreator with(){
        // Locking the class keeps concurrent first calls from creating two instances.
        synchronized (HFFConcatCreator.class){
            if(null == singleton){
                singleton = new HFFConcatCreator();
            }
        }
        return singleton;
    }

    //创建FFConcat任务
    public void createFFConcatTask(List<String> ffconcats, FFConcatListener listener) {
        mFFConcatTask = new FFConcatTask();
        mFFConcatTask.createFFConcatFile(ffconcats, listener);
    }
}
