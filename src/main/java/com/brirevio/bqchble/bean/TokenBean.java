/*
 * Response whose data wraps a single token string, separate from BaseBean's own token field.
 */
package com.brirevio.bqchble.bean;

public class TokenBean extends BaseBean {

	public TokenDataBean data;

	public class TokenDataBean {
		public String token;
	}
}
