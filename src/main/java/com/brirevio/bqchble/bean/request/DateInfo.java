package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 服务时间信息
 ***********************************/
public class DateInfo implements Serializable {
    // AppGatherInfoManager only stores and returns lists of this type (messageInfo, handbookInfo)
    // and reads no field of it.
}
