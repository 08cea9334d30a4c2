package com.galvitor.talent.common.cordava;

/**
 * 页面链接
 */
public class PageUrls {

	/**
	 * Names a local asset file, not a network address. It ends in '#', so each suffix appended
	 * below becomes the fragment rather than a path segment.
	 */
	private static final String BASE_URL = "file:///android_asset/cordova/www/cacl.html#";

	/**
	 * Fragment deposit/current. It is one of four routes under the deposit/ prefix, with zxzq,
	 * lxzq and dhlb below.
	 */
	public static final String DEPOSIT_CURRENT_URL = BASE_URL
			+ "deposit/current";

	/**
	 * 整存整取计算器
	 */
	public static final String DEPOSIT_ZXZQ_URL = BASE_URL
			+ "deposit/zxzq";

	/**
	 * 零存整取计算器
	 */
	public static final String DEPOSIT_LXZQ_URL = BASE_URL
			+ "deposit/lxzq";

	/**
	 * 定活两便计算器
	 */
	public static final String DEPOSIT_DHLB_URL = BASE_URL
			+ "deposit/dhlb";

	/**
	 * Fragment bank/zclq, the first of four routes under the bank/ prefix.
	 */
	public static final String BANK_ZCLQ_URL = BASE_URL + "bank/zclq";

	/**
	 * Fragment bank/cbqx.
	 */
	public static final String BANK_CBQX_URL = BASE_URL + "bank/cbqx";

	/**
	 * Fragment bank/tzck.
	 */
	public static final String BANK_TZCK_URL = BASE_URL + "bank/tzck";

	/**
	 * Fragment bank/education, the last of the bank/ routes.
	 */
	public static final String BANK_EDUCATION_URL = BASE_URL
			+ "bank/education";

	/**
	 * 医疗保险
	 */
	public static final String INSURANCE_MEDICAL_URL = BASE_URL
			+ "insurance/medical";

	/**
	 * 工伤保险
	 */
	public static final String INSURANCE_GONGSHANG_URL = BASE_URL
			+ "insurance/gongshang";

	/**
	 * 养老保险
	 */
	public static final String INSURANCE_YANGLAO_URL = BASE_URL
			+ "insurance/yanglao";

	/**
	 * 退休计算器
	 */
	public static final String INSURANCE_TUIXIU_URL = BASE_URL
			+ "insurance/tuixiu";

	/**
	 * 失业保险
	 */
	public static final String INSURANCE_SHIYE_URL = BASE_URL
			+ "insurance/shiye";

	/**
	 * Fragment insurance/shouxian, the sixth and last route under insurance/.
	 */
	public static final String INSURANCE_SHOUXIAN_URL = BASE_URL
			+ "insurance/shouxian";

	/**
	 * 运动消耗热量计算器
	 */
	public static final String SPORT_RUN_EXP_URL = BASE_URL + "sport/runexp";

	/**
	 * Fragment sport/run, distinct from sport/runexp above, so the two constants open different
	 * routes.
	 */
	public static final String SPORT_RUN_URL = BASE_URL + "sport/run";

	/**
	 * 基础代谢计算器
	 */
	public static final String SPORT_BASAL_URL = BASE_URL + "sport/basal";

	/**
	 * 运动消耗热量查询表
	 */
	public static final String SPORT_EXP_URL = BASE_URL + "sport/exp";

	/**
	 * 每日身体消耗热量计算器
	 */
	public static final String SPORT_DAY_EXP_URL = BASE_URL
			+ "sport/dayexp";

	/**
	 * 生肖星座计算器
	 */
	public static final String LIFE_BIRTH_URL = BASE_URL + "life/birth";

	/**
	 * 手机归属地查询
	 */
	public static final String LIFE_MOBILE_URL = BASE_URL + "life/mobile";

	/**
	 * 吉凶计算器
	 */
	public static final String LIFE_LUCK_URL = BASE_URL + "life/luck";

	/**
	 * 八字命理
	 */
	public static final String LIFE_FATE_URL = BASE_URL + "life/fate";

	/**
	 * IP地址查询
	 */
	public static final String LIFE_IP_URL = BASE_URL + "life/ip";

	/**
	 * 身份证查询
	 */
	public static final String LIFE_IDENTITY_URL = BASE_URL
			+ "life/indentity";

	/**
	 * 日期计算器
	 */
	public static final String LIFE_DATE_URL = BASE_URL + "life/date";

	/**
	 * BMI计算器
	 */
	public static final String BMI_INDEX_URL = "file:///android_asset/www/bmiindex.html";

	/**
	 * Fragment pregnant/woman.
	 */
	public static final String PREGNANT_WOMAN_URL = BASE_URL
			+ "pregnant/woman";

	/**
	 * Fragment pregnant/date. The constant name and the fragment text differ, so search by the
	 * fragment when tracing this route.
	 */
	public static final String PREGNANT_BIRTH_DATE_URL = BASE_URL
			+ "pregnant/date";

	/**
	 * 农历计算器
	 */
	public static final String LIFE_LUNAR_URL = BASE_URL + "life/lunar";

	/**
	 * 股票交易手续费
	 */
	public static final String STOCK_JYSXF_URL = BASE_URL + "stock/jysxf";

	/**
	 * 股票投资收益
	 */
	public static final String STOCK_TZSY_URL = BASE_URL + "stock/tzsy";

	/**
	 * Fragment stock/bbmc.
	 */
	public static final String STOCK_BBMC_URL = BASE_URL + "stock/bbmc";
	
    /**
     * Fragment stock/bond-profit. It is one of two routes containing a hyphen; the other is
     * income/real-income.
     */
    public static final String STOCK_BOND_PROFIT_URL = BASE_URL
            + "stock/bond-profit";
	
	/**
	 * Fragment fund/rgfe.
	 */
	public static final String FUND_RGFE_URL = BASE_URL + "fund/rgfe";

	/**
	 * Fragment fund/sgfe.
	 */
	public static final String FUND_SGFE_URL = BASE_URL + "fund/sgfe";

	/**
	 * Fragment fund/dhzj.
	 */
	public static final String FUND_DHZJ_URL = BASE_URL + "fund/dhzj";

	/**
	 * Fragment fund/fbxy, the fourth and last route under fund/.
	 */
	public static final String FUND_FBXY_URL = BASE_URL+ "fund/fbxy";
	
	/**
	 * 到期收益率计算
	 */
	public static final String BOND_SYL_URL = BASE_URL+"bond/syl";
	/**
	 * 当期收益率计算
	 */
	public static final String BOND_DQSYL_URL = BASE_URL+"bond/dqsyl";
	/**
	 * 认购收益率
	 */
	public static final String BOND_RGSYL_URL = BASE_URL+"bond/rgsyl";

	/**
	 * Fragment bond/mmbj, the fourth route under bond/.
	 */
	public static final String BOND_MMBJ_URL = BASE_URL+"bond/mmbj";
	
	/**
	 * 车辆费用计算器 
	 */
	public static final String CAR_FULL_URL = BASE_URL+"car/full";
	
	/**
	 * 车贷
	 */
	public static final String CAR_LOAN_URL = BASE_URL+"car/loan";
	
	/**
	 * 汽车保险计算
	 */
	public static final String AUTO_INSURANCE_URL = BASE_URL+
			"auto/insurance";
	/**
	 * 汽车购置税
	 */
	public static final String AUTO_TAX_URL = BASE_URL+
			"auto/tax";
	/**
	 * 汽车燃油费
	 */
	public static final String AUTO_FUEL_URL = BASE_URL+
			"auto/fuel";
	
	/**
	 * 外汇买卖计算器
	 */
	public static final String FOREX_BUY_URL = BASE_URL + "forex/buy";
	
	/**
	 * 结售汇计算器
	 */
	public static final String FOREX_SETTLE_URL = BASE_URL + "forex/settle";
	
	/**
	 * 外汇兑换计算器
	 */
	public static final String FOREX_EXCHANGE_URL = BASE_URL + "forex/exchange";
	
	/**
	 * Fragment forex/deposit. It sits under the forex/ prefix and is separate from the deposit/
	 * routes at the top of the class.
	 */
	public static final String FOREX_DEPOSIT_URL = BASE_URL + "forex/deposit";
	
	/**
	 * 外汇 汇率对比
	 */
	public static final String FOREX_COMPARE_URL = BASE_URL + "forex/compare";
	
	/**
	 * 预产期计算器
	 */
	public static final String PREGNANT_DUE_URL = BASE_URL + "pregnant/due";
	
	/**
	 * 安全期计算器
	 */
	public static final String PREGNANT_SAFE_URL = BASE_URL + "pregnant/safe";
	
	/**
	 * Fragment pregnant/baby, the fifth route under pregnant/ after woman, date, due and safe.
	 */
	public static final String PREGNANT_BABY_URL = BASE_URL + "pregnant/baby";
	
	/**
     * 进制互转计算器
     */
    public static final String COMMON_RADIX_URL = BASE_URL + "common/radix";
    
	/**
	 * Fragment income/income, which repeats the prefix as the route name.
	 */
	public static final String INCOME_URL = BASE_URL + "income/income";
	
	/**
     * 实际收益计算器
     */
    public static final String INCOME_REAL_URL = BASE_URL + "income/real-income";
	
	/**
	 * 稿酬计算器
	 */
	public static final String INCOME_REMUNERATION_URL = BASE_URL + "income/remuneration";

	 /**
     * 个人股权转让计算器
     */
	public static final String INCOME_PERSONAL_URL = BASE_URL + "income/personal";
	
	/**
	 * Fragment income/cbcz.
	 */
	public static final String INCOME_CBCZ_URL = BASE_URL + "income/cbcz";

	/**
	 * Fragment income/nzj.
	 */
	public static final String INCOME_NZJ_URL = BASE_URL + "income/nzj";

    /**
     * Fragment income/gcsd.
     */
    public static final String INCOME_GCSD_URL = BASE_URL + "income/gcsd";

    /**
     * Fragment income/txqsy.
     */
    public static final String INCOME_TXQSY_URL = BASE_URL + "income/txqsy";

    /**
     * Fragment income/cczl.
     */
    public static final String INCOME_CCZL_URL = BASE_URL + "income/cczl";

    /**
     * Fragment income/cczr, which differs from income/cczl above by one letter.
     */
    public static final String INCOME_CCZR_URL = BASE_URL + "income/cczr";

    /**
     * 利息股息红利计算器
     */
    public static final String INCOME_LXGXHL_URL = BASE_URL + "income/lxgxhl";

    /**
     * Fragment income/oursd.
     */
    public static final String INCOME_OURSD_URL = BASE_URL + "income/oursd";

    /**
     * Fragment income/qtsd.
     */
    public static final String INCOME_QTSD_URL = BASE_URL + "income/qtsd";

    /**
     * 还款能力测算器
     */
    public static final String LOAN_AFFORDABILITY_URL = BASE_URL + "loan/affordability";
    
    /**
     * 等额本息贷款计算器
     */
    public static final String LOAN_EQUAL_INTEREST_URL = BASE_URL + "loan/equalinterest";

    /**
     * 等额本金贷款计算器
     */
    public static final String LOAN_EQUAL_PRINCIPAL_URL = BASE_URL + "loan/equalprincipal";

    /**
     * Fragment loan/equalinterestnormal, a separate route from loan/equalinterest rather than a
     * variant selected on it.
     */
    public static final String LOAN_EQUAL_INTEREST_NORMAL_URL = BASE_URL + "loan/equalinterestnormal";

    /**
     * Fragment loan/equalprincipalnormal, likewise a separate route from loan/equalprincipal.
     */
    public static final String LOAN_EQUAL_PRINCIPAL_NORMAL_URL = BASE_URL + "loan/equalprincipalnormal";

    /**
     * Fragment loan/house.
     */
    public static final String LOAN_HOUSE_URL = BASE_URL + "loan/house";

    /**
     * 提前还款测算器
     */
    public static final String LOAN_PREPAYMENT_URL = BASE_URL + "loan/prepayment";

    /**
     * 缴纳税费计算器
     */
    public static final String LOAN_TAX_URL = BASE_URL + "loan/tax";

    /**
     * Fragment loan/fund.
     */
    public static final String LOAN_FUND_URL = BASE_URL + "loan/fund";

    /**
     * Fragment loan/secondhand.
     */
    public static final String LOAN_SECONDHAND_URL = BASE_URL + "loan/secondhand";

    /**
     * Fragment loan/secondhandhouse, a separate route from loan/secondhand despite the shared
     * start.
     */
    public static final String LOAN_SECONDHAND_HOUSE_URL = BASE_URL + "loan/secondhandhouse";
}
