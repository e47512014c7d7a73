/*
 * Response whose data carries only a send time string, beside the BaseBean status fields.
 */
package com.brirevio.bqchble.bean;

public class ECUFBean extends BaseBean{

    public DataBean data;

    public static class DataBean{
        public String sendTimeStr;
    }
}
