/*
 * Chooses a channel-specific splash logo. On the first getInstance call it reads the UMENG_CHANNEL
 * metadata through MetaDataReader. If that channel is a key in the one-entry map, it stores the
 * matching drawable id; otherwise the id stays NO_CHANNEL.
 */
package com.galvitor.talent.common.app;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.util.MetaDataReader;
import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

import java.util.HashMap;
import java.util.Map;

public class ChannelManager {

	/**
	 * Using 0 as the no-match marker works because Android resource ids are never 0, and
	 * isChannelMatched relies on that.
	 */
	public static final int NO_CHANNEL = 0;
	
	private static final String CHANNEL_KEY = "UMENG_CHANNEL";
	private static ChannelManager instance = null;
	
	private int logoResId = NO_CHANNEL;
	private Map<String, Integer> channelLogos = null;
	
	private ChannelManager() {
		initChannel();
	}
	
	public static final ChannelManager getInstance() {
		if (instance == null) {
			instance = new ChannelManager();
		}
		return instance;
	}
	
	private void initChannel() {
		channelLogos = new HashMap<String, Integer>();
		channelLogos.put("搜狗市场", R.drawable.splash_sogo_logo);
		
		String channel = MetaDataReader.getMetaData(CalcTalentApp.getContext(), CHANNEL_KEY);
		if (!StringUtils.isEmpty(channel) && channelLogos.containsKey(channel)) {
			logoResId = channelLogos.get(channel);
		}
	}
	
	public boolean isChannelMatched() {
		return logoResId != NO_CHANNEL;
	}
	
	public int getLogoResId() {
		return logoResId;
	}
	
}
