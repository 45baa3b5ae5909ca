/*
 * Holds the JSON as raw text; nothing here parses it.
 */
package com.cj.mudule_file_download.data;

/** The page's own data of a download, kept as JSON. */
public class FileDownloadData {
    private String downloadData;

    public String getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(String downloadData) {
        this.downloadData = downloadData;
    }
}
