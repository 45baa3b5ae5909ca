/*
 * Stores a task's JSON as a hex string in a file named movie_data_info.db inside the movie folder,
 * and reads it back. Both directions use the same fixed key, IV and DES/CBC/PKCS5Padding
 * transformation. Writing expects a folder path that already ends with a separator, while reading
 * adds one itself.
 */
package com.sytatro.movie.download.data;

import com.common.use.util.EncryptUtils;
import com.common.use.util.FileIOUtils;
import com.common.use.util.FileUtils;
import com.common.use.util.StringUtils;

import java.io.File;

public class EncryptMovieInfo {
    private final String ENCRYPT_PWD = "changeme";
    private final String ENCRYPT_IV = "53kldads";// 偏移量
    private final String ENCRYPT_TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public final String movieDataFileName = "movie_data_info.db";

    /**
     * 是否包括这个文件
     */
    public boolean existFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        if (FileUtils.isFileExists(filePath)) {
            return true;
        }
        return false;
    }

    public void writeMovieInfoSDCard(String movieData, String moviePath) {
        // Empty data writes nothing; moviePath is used as given, so it must end with a separator,
        // as DloadTaskHelper's folder paths do.
        if (StringUtils.isEmpty(movieData)) {
            return;
        }
        // 加密的文件
        String encryptStr = EncryptUtils.encrypt3DES2HexString(movieData.getBytes(),
                ENCRYPT_PWD.getBytes(), ENCRYPT_TRANSFORMATION, ENCRYPT_IV.getBytes());
        String filePath = moviePath + movieDataFileName;
        // write
        FileIOUtils.writeFileFromBytesByStream(filePath, encryptStr.getBytes());
    }

    /**
     * 从SD卡读取并解密电影信息
     */
    public String readMovieInfoSDCard(String moviePath) {
        // Returns null for an empty path, a missing or empty file, or a failed decryption;
        // otherwise it decodes the decrypted bytes in the platform charset.
        if (StringUtils.isEmpty(moviePath)) {
            return null;
        }
        String filePath = moviePath + File.separator + movieDataFileName;
        if (!existFile(filePath)) {
            return null;
        }
        String readBuf = FileIOUtils.readFile2String(filePath);
        if (StringUtils.isEmpty(readBuf)) {
            return null;
        }
        try {
            // 解密
            byte[] src1 = EncryptUtils.decryptHexString3DES(readBuf, ENCRYPT_PWD.getBytes(),
                    ENCRYPT_TRANSFORMATION, ENCRYPT_IV.getBytes());
            return new String(src1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
