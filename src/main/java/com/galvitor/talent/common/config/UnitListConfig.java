/*
 * Wraps the list of unit configs; the annotation gives UnitConfig as the list's element class.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.util.JsonField;
import java.util.List;

/**
 * 常用物理单位
 * */
public class UnitListConfig extends ConfigBase{
	
	@JsonField(type=UnitConfig.class)
	private List<UnitConfig> units;

	public UnitListConfig(){
		
	}

	public List<UnitConfig> getUnits() {
		return units;
	}

	public void setUnits(List<UnitConfig> units) {
		this.units = units;
	}
}
