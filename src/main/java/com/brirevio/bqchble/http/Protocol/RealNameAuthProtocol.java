/*
 * Submits real-name authentication data as text fields plus files, not as a JSON body. It
 * overrides getParamsMap for the six text values and getFileParamsMap for the three pictures, and
 * BaseProtocol uses those maps. The setters must be called before either map is read, and the
 * reply is a plain BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.BaseProtocol;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *  该接口用于实名认证
 *
 */
public class RealNameAuthProtocol extends BaseProtocol<BaseBean> {
    private String msisdn;
    private String idName;
    private String idType;
    private String idCode;
    private String idAddress;
    private String regType;
    private File pic1;
    private File pic2;
    private File facePic;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setPic1(File pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(File pic2) {
        this.pic2 = pic2;
    }

    public void setFacePic(File facePic) {
        this.facePic = facePic;
    }

    @Override
    public Map<String, File> getFileParamsMap() {
        // A new map is built on every call. A picture that was never set is still put under its
        // key with a null value, because HashMap accepts nulls.
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("pic1", pic1);
        fileMap.put("pic2", pic2);
        fileMap.put("facePic", facePic);
        return fileMap;
    }

    @Override
    public Map<String, String> getParamsMap() {
        // This assigns the inherited paramsMap field, not a local variable. Each call replaces
        // whatever map the field held before, so afterward the field holds the same map that is
        // returned.
        paramsMap = new HashMap<>();
        paramsMap.put("msisdn", msisdn);
        paramsMap.put("idName", idName);
        paramsMap.put("idType", idType);
        paramsMap.put("idCode", idCode);
        paramsMap.put("idAddress", idAddress);
        paramsMap.put("regType", regType);
        return paramsMap;
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/mno/realNameAuth";
    }
}
