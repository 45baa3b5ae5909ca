/*
 * Stores a task's JSON, encrypted as a hex string, in a fixed-name file inside the movie folder,
 * and reads it back. Both directions use the same key, IV and transformation constants below, so
 * changing any of them makes files written earlier unreadable.
 */
package com.cj.module_video_download.download.data;

import com.common.use.util.EncryptUtils;
import com.common.use.util.FileIOUtils;
import com.common.use.util.FileUtils;
import com.common.use.util.StringUtils;

import java.io.File;

public class EncryptMovieInfo {

    public final String movieDataFileName = "movie_data_info.db";
    private final String ENCRYPT_PWD = "3.364"+"+"+"-"+"1";                                                                                       //密码
    private final String ENCRYPT_IV = "53kldads";                                                                                                   //初始向量
    private final String ENCRYPT_TRANSFORMATION = "DES" + "/" + "CBC" + "/" + "PKCS5Padding";                                                       //加密模式

    public EncryptMovieInfo(){}

    public boolean existFile(String filePath){
        if(StringUtils.isEmpty(filePath))
            return false;
        if(FileUtils.isFileExists(filePath)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * saveDirPath is joined to the file name with no separator, so it must end with one, as the
     * task folders built by DloadTaskHelper do. readMovieInfoSDCard adds the separator itself.
     */
    public void writeMovieInfoSDCard(String downInfo,String saveDirPath){
        if(StringUtils.isEmpty(downInfo))
            return;
        String hex = EncryptUtils.encrypt3DES2HexString(downInfo.getBytes(),ENCRYPT_PWD.getBytes(),ENCRYPT_TRANSFORMATION,ENCRYPT_IV.getBytes());
        FileIOUtils.writeFileFromBytesByStream(saveDirPath + movieDataFileName,hex.getBytes());
    }

    /**
     * Returns null when the path is empty, the file is missing or empty, or decryption fails, so
     * callers must treat null as no saved info.
     */
    public String readMovieInfoSDCard(String moviePath){
        if(StringUtils.isEmpty(moviePath))
            return null;
        String filePath = moviePath+File.separator+movieDataFileName;
        if(!existFile(filePath)){
            return null;
        }
        String string = FileIOUtils.readFile2String(filePath);
        if(StringUtils.isEmpty(string))
            return null;
        try {
            byte[] bytes = EncryptUtils.decryptHexString3DES(string, ENCRYPT_PWD.getBytes(),ENCRYPT_TRANSFORMATION,ENCRYPT_IV.getBytes());
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
