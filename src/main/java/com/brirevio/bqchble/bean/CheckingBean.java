/*
 * Result of polling a command's progress. data holds the raw request, its reply as a JSON string
 * and a progress status. getExecuteResult parses replyData into RelyBean and returns its
 * executeResult, so callers get the outcome without parsing the reply themselves.
 */
package com.brirevio.bqchble.bean;

import com.brirevio.bqchble.util.GsonUtil;

public class CheckingBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String requestParams;//原始请求命令
        public String replyData;//解析返回结果
        public int instructionsStatus;//0:未开始1:正在请求2:已经完成

        public String getRequestParams() {
            return requestParams;
        }

        public void setRequestParams(String requestParams) {
            this.requestParams = requestParams;
        }

        public String getReplyData() {
            return replyData;
        }

        public void setReplyData(String replyData) {
            this.replyData = replyData;
        }

        public int getInstructionsStatus() {
            return instructionsStatus;
        }

        public void setInstructionsStatus(int instructionsStatus) {
            this.instructionsStatus = instructionsStatus;
        }

        /**
         * Parses again on every call, with no caching. Any failure returns -1, such as malformed
         * JSON or a null replyData (Gson returns null, so the following call throws). A reply of
         * {"executeResult":1} gives 1, and a reply without that key gives 0.
         */
        public int getExecuteResult() {
            try {
                return GsonUtil.getInstance().returnGson().fromJson(replyData, RelyBean.class).getExecuteResult();
            } catch (Throwable e) {
                return -1;
            }
        }
    }

    /**
     * Shape of the JSON held in replyData. Its fields are private and are filled by Gson through
     * reflection.
     */
    public static class RelyBean{
        private String returnParams;
        private int executeResult;

        public String getReturnParams() {
            return returnParams;
        }

        public void setReturnParams(String returnParams) {
            this.returnParams = returnParams;
        }

        public int getExecuteResult() {
            return executeResult;
        }

        public void setExecuteResult(int executeResult) {
            this.executeResult = executeResult;
        }
    }
}
