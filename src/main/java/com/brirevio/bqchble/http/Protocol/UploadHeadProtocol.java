/*
 * Uploads a profile picture: the image goes out as a file parameter, while the aid and the image
 * name go out as string parameters. The reply is parsed as a BaseBean. The three setters must be
 * called before the request is sent, or the unset values are null.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.BaseProtocol;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像
 */
public class UploadHeadProtocol extends BaseProtocol<BaseBean> {

    private String aid;
    private String headImgName;
    private File headFile;

    @Override
    public Map<String, File> getFileParamsMap() {
        Map<String, File> paramsMap = new HashMap<>();
        // The image file is put under the key "headImgStream".
        paramsMap.put("headImgStream", headFile);
        return paramsMap;
    }

    @Override
    public Map<String, String> getParamsMap() {
        // Each call replaces the paramsMap field inherited from BaseProtocol with a new map, so
        // only aid and headImgName stay in it.
        paramsMap = new HashMap<>();
        paramsMap.put("aid", aid);
        paramsMap.put("headImgName", headImgName);
        return paramsMap;
    }

    public void setHeadFile(File headFile) {
        this.headFile = headFile;
    }

    public void setHeadImgName(String headImgName) {
        this.headImgName = headImgName;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/account/uploadHeadImg";
    }
}
