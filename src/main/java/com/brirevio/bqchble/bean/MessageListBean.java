/*
 * One page of user messages, with the same paging counters as the other paged beans here. Each
 * message has read and selection flags, a type code, and notification and extras strings.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class MessageListBean extends BaseBean implements Serializable {


	public DataBean data;

	public static class DataBean implements Serializable {
		public List<Datas> lists;
		public int pageNum;
		public int pageSize;
		public int pages;
		public int total;

		public static class Datas implements Serializable {
			public int aid;
			public String createTimeString;
			public String detailId;
			public String extras;
			public String id;
			public String identifier;
			public int isRead;
			public int isSelect;
			public String notification;
			public String phoneId;
			public int type;
		}
	}
}
