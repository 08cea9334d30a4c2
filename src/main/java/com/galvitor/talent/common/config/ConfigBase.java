/*
 * Common parent for the config models here; it adds nothing to ApiResult.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.common.model.ApiResult;

public class ConfigBase extends ApiResult {

}
