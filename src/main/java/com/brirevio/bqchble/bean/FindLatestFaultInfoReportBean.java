/*
 * Response for the latest vehicle fault report, nested four levels deep to mirror the JSON. A
 * report record holds a fault code wrapper, whose list groups fault entries by system type. Each
 * nested class is Serializable, as Java serialization of the outer bean requires for its
 * non-transient fields.
 */
package com.brirevio.bqchble.bean;

import java.io.Serializable;
import java.util.List;

public class FindLatestFaultInfoReportBean extends BaseBean implements Serializable {

	public DataBean data;

	public static class DataBean implements Serializable {
		public RealtimeFaultCode realtimeFaultCode;

		public static class RealtimeFaultCode implements Serializable {
			public long createTime;
			public String createTimeString;
			public FaultCode faultCode;
			public long reportTime;
			public String reportTimeString;
			public String terminalId;

			public static class FaultCode implements Serializable {
				/**
				 * Lists stay null when the JSON omits them, so check them before iterating.
				 */
				public List<FaultCodesList> faultCodesList;

				public static class FaultCodesList implements Serializable {
					public List<FaultCodes> faultCodes;
					public int systemType;
					public String systemTypeFormat;

					/**
					 * Single fault entry, with description and trigger text given in separate
					 * English and Chinese fields.
					 */
					public static class FaultCodes implements Serializable {
						public int currentFlag;
						public String descriptionEn;
						public String descriptionZh;
						public String ecuName;
						public String faultCode;
						public int historyFlag;
						public int systemType;
						public String triggerEN;
						public String triggerZh;
					}
				}
			}
		}
	}
}
