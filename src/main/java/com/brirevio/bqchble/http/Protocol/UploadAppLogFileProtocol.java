/*
 * Uploads one app log file as a file parameter and parses the reply as a BaseBean. No JSON body is
 * built here.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.BaseProtocol;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadAppLogFileProtocol extends BaseProtocol<BaseBean> {
    private File file;

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public Map<String, File> getFileParamsMap() {
        Map<String, File> paramsMap = new HashMap<>();
        // The map holds one entry under the key "file"; if setFile was not called, its value is
        // null.
        paramsMap.put("file", file);
        return paramsMap;
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/appLogFile/uploadAppLogFile";
    }
}
