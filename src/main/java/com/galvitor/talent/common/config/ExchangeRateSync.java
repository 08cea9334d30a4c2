/*
 * Wraps a batch of exchange rates with the time of their last update. toString prints the list, so
 * each ExchangeRate's own toString appears in it.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.util.JsonField;
import java.util.List;

public class ExchangeRateSync extends ConfigBase{

	/**
	 * Primitive long, so it holds 0 until set.
	 */
	@JsonField(type = Long.class)
	private long lastupdatetime; // 最后一次更新时间

	@JsonField(type = ExchangeRate.class)
	private List<ExchangeRate> exrate; // 汇率集体

	public long getLastupdatetime() {
		return lastupdatetime;
	}

	public void setLastupdatetime(long lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

	public List<ExchangeRate> getExrate() {
		return exrate;
	}

	public void setExrate(List<ExchangeRate> exrate) {
		this.exrate = exrate;
	}

	@Override
	public String toString() {
		return "SyncExchangeRateCollector [lastupdatetime=" + lastupdatetime + ", exrate=" + exrate + "]";
	}

}
