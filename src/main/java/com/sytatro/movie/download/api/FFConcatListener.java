/*
 * Callback contract for building an FFConcat: success hands the result to onCreateFFconcatSuccess,
 * while any failure calls onCreateFFconcatFail with the FFConcat and one of the four
 * ADD_FFCONCAT_DATA_* codes.
 */
package com.sytatro.movie.download.api;

import androidx.annotation.IntDef;

import com.sytatro.movie.download.data.FFConcat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface FFConcatListener {
    int ADD_FFCONCAT_DATA_SUCCESS = 0;
    int ADD_FFCONCAT_DATA_EMPTY = 1;
    int ADD_FFCONCAT_DATA_REPEAT = 2;
    int ADD_FFCONCAT_DATA_DLOAD_ERROR = 3;

    /**
     * With SOURCE retention, AddState only lets tooling check addState at compile time; at runtime
     * it is a plain int, numbered 0 to 3.
     */
    @IntDef(value = {
            ADD_FFCONCAT_DATA_SUCCESS
            , ADD_FFCONCAT_DATA_EMPTY
            , ADD_FFCONCAT_DATA_REPEAT
            , ADD_FFCONCAT_DATA_DLOAD_ERROR

    })
    @Retention(value = RetentionPolicy.SOURCE)
    @interface AddState {
    }

    /**
     * ffconcat 创建失败
     *
     * @param ffConcat
     * @param addState
     */
    void onCreateFFconcatFail(FFConcat ffConcat, @AddState int addState);

    /**
     * ffconcat 创建成功
     *
     * @param ffConcat
     */
    void onCreateFFconcatSuccess(FFConcat ffConcat);
}
