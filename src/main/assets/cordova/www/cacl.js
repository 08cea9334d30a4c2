/* The web calculators: one table of hash routes (names as in PageUrls and DashBoardActivity). */
var DAY = 864e5;
function formatNumber(x, d) { return x.toFixed(d === undefined ? 2 : d); }
function formatYuan(x) { return formatNumber(x) + ' 元'; }
function formatPercent(x) { return formatNumber(x * 100) + '%'; }
function formatDate(t) { return new Date(t).toISOString().slice(0, 10); }
function pmt(p, r, n) { return r ? p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1) : p / n; }
function presentValue(m, r, n) { return r ? m * (1 - Math.pow(1 + r, -n)) / r : m * n; }
function months(y) { var n = Math.round(y * 12); if (n < 1) throw '请输入正确的贷款年限'; return n; }
function loan(p, y, rate, way) {
	var n = months(y), r = rate / 1200, m, all;
	if (way) {
		all = p + p * r * (n + 1) / 2;
		return [['首月还款', formatYuan(p / n + p * r)], ['每月递减', formatYuan(p / n * r)], ['支付利息', formatYuan(all - p)], ['还款总额', formatYuan(all)]];
	}
	m = pmt(p, r, n);
	return [['每月还款', formatYuan(m)], ['支付利息', formatYuan(m * n - p)], ['还款总额', formatYuan(m * n)]];
}
function dep(p, i) { return [['利息', formatYuan(i)], ['本息合计', formatYuan(p + i)]]; }
function lxzq(v) { return [['存入本金', formatYuan(v.a * v.m)]].concat(dep(v.a * v.m, v.a * v.m * (v.m + 1) / 2 * v.r / 1200)); }
function times(m, k) { var c = Math.floor(m / k); if (!(c >= 1) || !isFinite(c)) throw '请输入正确的间隔月数'; return c; }
function ins(b, p, c) { return [['个人缴纳', formatYuan(b * p / 100)], ['单位缴纳', formatYuan(b * c / 100)], ['合计', formatYuan(b * (p + c) / 100)]]; }
function bmr(v) { return v.s ? 655.1 + 9.563 * v.w + 1.85 * v.h - 4.676 * v.a : 66.47 + 13.75 * v.w + 5.003 * v.h - 6.755 * v.a; }
// tax tables: [upper bound of the taxable amount, rate, quick deduction]
var MONTH = [[3000, .03, 0], [12000, .1, 210], [25000, .2, 1410], [35000, .25, 2660], [55000, .3, 4410], [80000, .35, 7160], [1 / 0, .45, 15160]];
var BIZ = [[30000, .05, 0], [90000, .1, 1500], [300000, .2, 10500], [500000, .3, 40500], [1 / 0, .35, 65500]];
var LABOR = [[20000, .2, 0], [50000, .3, 2000], [1 / 0, .4, 7000]];
function taxBracket(t, x) { for (var i = 0; t[i][0] < x; i++); return t[i]; }
function progressiveTax(t, x) { var b = taxBracket(t, x); return x > 0 ? x * b[1] - b[2] : 0; }
function afterDeduction(x) { return x <= 4000 ? Math.max(0, x - 800) : x * 0.8; }
function taxed(x, t, a) { return [['应纳税所得额', formatYuan(x)], ['应纳税额', formatYuan(t)], ['税后收入', formatYuan(a - t)]]; }
function flat(v) { return taxed(v.a, v.a * 0.2, v.a); }
function biz(v) { var x = Math.max(0, v.a - v.c - 60000); return taxed(x, progressiveTax(BIZ, x), v.a - v.c); }
function fee(a, c, sell) { var y = Math.max(5, a * c / 1000), s = sell ? a * 0.0005 : 0, g = a * 0.00001; return [y, s, g, y + s + g]; }
function ytm(v) { return [['年利息', formatYuan(v.f * v.c / 100)], ['收益率', formatPercent((v.f * v.c / 100 + (v.f - v.p) / v.n) / v.p)]]; }
function deed(a, second) { return a <= 140 ? 0.01 : second ? 0.02 : 0.015; }
var GAN = '甲乙丙丁戊己庚辛壬癸', ZHI = '子丑寅卯辰巳午未申酉戌亥', ZODIAC_ANIMALS = '鼠牛虎兔龙蛇马羊猴鸡狗猪';
var PROV = {};
'11北京12天津13河北14山西15内蒙古21辽宁22吉林23黑龙江31上海32江苏33浙江34安徽35福建36江西37山东41河南42湖北43湖南44广东45广西46海南50重庆51四川52贵州53云南54西藏61陕西62甘肃63青海64宁夏65新疆71台湾81香港82澳门'
	.replace(/(\d\d)(\D+)/g, function (s, c, n) { PROV[c] = n; });
var OPS = { '中国移动': '134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198',
	'中国联通': '130 131 132 145 155 156 166 167 171 175 176 185 186 196', '中国电信': '133 149 153 173 177 180 181 189 190 191 193 199',
	'中国广电': '192', '虚拟运营商': '170' };
// 81 数理 of 1..80
var LUCK = '吉凶吉凶吉吉吉吉凶凶吉凶吉凶吉吉吉吉凶凶吉凶吉吉吉凶凶凶吉半吉吉吉凶吉凶吉半吉凶吉凶凶凶吉凶吉吉半凶半吉凶凶半凶吉半凶凶吉凶吉凶吉凶吉吉凶凶半凶半凶半凶半半凶凶';
var SPORT = ['散步', '快走', '慢跑', '跑步(10公里/小时)', '骑自行车', '游泳', '跳绳', '羽毛球', '篮球', '足球', '乒乓球', '瑜伽', '爬楼梯'];
var MET = [3, 4.3, 7, 10, 6.8, 6, 11, 5.5, 6.5, 7, 4, 2.5, 8];
var DISPLACEMENTS = ['1.0升及以下', '1.0-1.6升', '1.6-2.0升', '2.0-2.5升', '2.5-3.0升', '3.0-4.0升', '4.0升以上'], CCTAX = [300, 420, 480, 900, 1800, 3000, 4500];
var SEX = ['男', '女'], SEATS = ['6座以下', '6座及以上'], WAY = ['等额本息', '等额本金'], HOME = ['首套住房', '二套住房'];
var RATE_FIELD = ['r', '年利率(%)'], LOAN_AMOUNT_FIELD = ['p', '贷款金额(元)'], LOAN_YEARS_FIELD = ['y', '贷款年限(年)', 30], LOAN_RATE_FIELD = ['r', '贷款年利率(%)'];
function lunar(t) {
	var o = {};
	new Intl.DateTimeFormat('zh-CN-u-ca-chinese', { timeZone: 'UTC', year: 'numeric', month: 'long', day: 'numeric' })
		.formatToParts(new Date(t)).forEach(function (p) { o[p.type] = p.value; });
	if (!o.relatedYear) throw '当前浏览器不支持农历';
	var d = +o.day;
	o.text = o.yearName + '年' + o.month + (d % 10 ? '初十廿三'.charAt(Math.floor(d / 10)) + '一二三四五六七八九'.charAt(d % 10 - 1) : ['', '初十', '二十', '三十'][d / 10]);
	return o;
}
function star(t) {
	var d = new Date(t), m = d.getUTCMonth();
	return '摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯'.substr((d.getUTCDate() < [20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22][m] ? m : m + 1) * 2, 2) + '座';
}
function zodiac(t) { var y = +lunar(t).relatedYear; return ZODIAC_ANIMALS.charAt(((y - 4) % 12 + 12) % 12); }
function bazi(v) {
	var d = new Date(v.d), y = d.getUTCFullYear(), m = d.getUTCMonth() + 1, dd = d.getUTCDate(), h = v.h;
	if (h % 1 || h > 23) throw '请输入正确的出生时刻';
	var mb = (dd >= [6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7][m - 1] ? m : m + 11) % 12;
	if (m < 2 || m == 2 && dd < 4) y--;
	var ys = ((y - 4) % 10 + 10) % 10, yb = ((y - 4) % 12 + 12) % 12, ms = (ys % 5 * 2 + 2 + (mb + 10) % 12) % 10;
	var di = ((Math.round(v.d / DAY) + 25577) % 60 + 60) % 60, hb = Math.floor((h + 1) / 2) % 12, hs = (di % 5 * 2 + hb) % 10;
	var s = GAN.charAt(ys) + ZHI.charAt(yb) + GAN.charAt(ms) + ZHI.charAt(mb) + GAN.charAt(di % 10) + ZHI.charAt(di % 12) + GAN.charAt(hs) + ZHI.charAt(hb);
	var n = [0, 0, 0, 0, 0], wx = '木火土金水';
	s.split('').forEach(function (c, i) { n[i % 2 ? +'420021123324'.charAt(ZHI.indexOf(c)) : GAN.indexOf(c) >> 1]++; });
	return [['年柱', s.substr(0, 2)], ['月柱', s.substr(2, 2)], ['日柱', s.substr(4, 2)], ['时柱', s.substr(6, 2)],
		['五行', n.map(function (k, i) { return wx.charAt(i) + k; }).join(' ')], ['生肖', ZODIAC_ANIMALS.charAt(yb)]];
}

var routes = {
	'common/radix': ['进制转换计算器', [['s', '数值', 'text'], ['b', '原进制(2-36)', 10]], function (v) {
		var s = v.s.toLowerCase(), n = parseInt(s, v.b);
		if (v.b % 1 || v.b < 2 || v.b > 36) throw '请输入正确的原进制';
		if (!/^[0-9a-z]+$/.test(s) || s.split('').some(function (c) { return parseInt(c, 36) >= v.b; })) throw '请输入正确的数值';
		if (n > 9007199254740991) throw '数值过大';
		return [['二进制', n.toString(2)], ['八进制', n.toString(8)], ['十进制', String(n)], ['十六进制', n.toString(16).toUpperCase()]];
	}],
	'deposit/current': ['活期储蓄计算器', [['p', '存入金额(元)'], RATE_FIELD, ['d', '存期(天)']], function (v) { return dep(v.p, v.p * v.r / 100 * v.d / 360); }],
	'deposit/zxzq': ['整存整取计算器', [['p', '存入金额(元)'], ['m', '存期(月)'], RATE_FIELD], function (v) { return dep(v.p, v.p * v.r / 1200 * v.m); }],
	'deposit/lxzq': ['零存整取计算器', [['a', '每月存入(元)'], ['m', '存期(月)'], RATE_FIELD], lxzq],
	'deposit/dhlb': ['定活两便计算器', [['p', '存入金额(元)'], ['d', '存期(天)'], ['r', '同档次整存整取年利率(%)']], function (v) {
		return dep(v.p, v.p * v.r / 100 * 0.6 * v.d / 360);
	}],
	'bank/zclq': ['整存零取计算器', [['p', '存入本金(元)'], ['m', '存期(月)'], ['k', '支取间隔(月)', 1], RATE_FIELD], function (v) {
		var c = times(v.m, v.k), e = v.p / c, i = (v.p + e) / 2 * c * v.k * v.r / 1200;
		return [['每次支取本金', formatYuan(e)], ['支取次数', c + ' 次'], ['利息', formatYuan(i)], ['本息合计', formatYuan(v.p + i)]];
	}],
	'bank/cbqx': ['存本取息计算器', [['p', '存入本金(元)'], ['m', '存期(月)'], ['k', '取息间隔(月)', 1], RATE_FIELD], function (v) {
		var c = times(v.m, v.k), i = v.p * v.r / 1200 * v.m;
		return [['每次取息', formatYuan(i / c)], ['取息次数', c + ' 次'], ['利息合计', formatYuan(i)], ['到期本息', formatYuan(v.p + i)]];
	}],
	'bank/tzck': ['通知存款计算器', [['p', '存入金额(元)'], ['d', '存期(天)'], ['r', '通知存款年利率(%)']], function (v) { return dep(v.p, v.p * v.r / 100 * v.d / 360); }],
	'bank/education': ['教育储蓄计算器', [['a', '每月存入(元)'], ['m', '存期(月)'], ['r', '同档次整存整取年利率(%)']], lxzq],
	'insurance/medical': ['医疗保险计算器', [['b', '缴费基数(元/月)'], ['p', '个人缴费比例(%)', 2], ['c', '单位缴费比例(%)', 8]], function (v) { return ins(v.b, v.p, v.c); }],
	'insurance/gongshang': ['工伤保险计算器', [['b', '缴费基数(元/月)'], ['c', '单位缴费费率(%)']], function (v) { return ins(v.b, 0, v.c); }],
	'insurance/yanglao': ['养老保险计算器', [['w', '当地上年度职工月平均工资(元)'], ['i', '本人平均缴费指数', 1], ['y', '累计缴费年限(年)'],
		['a', '个人账户储存额(元)'], ['m', '计发月数', 139]], function (v) {
		var b = v.w * (1 + v.i) / 2 * v.y / 100, p = v.a / v.m;
		return [['基础养老金', formatYuan(b)], ['个人账户养老金', formatYuan(p)], ['每月养老金合计', formatYuan(b + p)]];
	}],
	'insurance/tuixiu': ['退休计算器', [['d', '出生日期', 'date'], ['t', '人员类型', ['男职工(原60岁)', '女干部(原55岁)', '女职工(原50岁)']]], function (v) {
		var b = new Date(v.d), k = (b.getUTCFullYear() - [1965, 1970, 1975][v.t]) * 12 + b.getUTCMonth();
		var dl = k < 0 ? 0 : Math.min([36, 36, 60][v.t], Math.floor(k / [4, 4, 2][v.t]) + 1), a = [60, 55, 50][v.t] * 12 + dl;
		var r = b.getUTCFullYear() * 12 + b.getUTCMonth() + a;
		return [['退休年龄', Math.floor(a / 12) + '岁' + (a % 12 ? a % 12 + '个月' : '')], ['延迟月数', dl + ' 个月'], ['退休时间', Math.floor(r / 12) + '年' + (r % 12 + 1) + '月']];
	}],
	'insurance/shiye': ['失业保险计算器', [['b', '缴费基数(元/月)'], ['p', '个人缴费比例(%)', 0.5], ['c', '单位缴费比例(%)', 0.5]], function (v) { return ins(v.b, v.p, v.c); }],
	'insurance/shouxian': ['寿险额度计算器', [['e', '家庭年支出(元)'], ['y', '需保障年数'], ['d', '负债(元)', 0], ['s', '现有储蓄及保险(元)', 0]], function (v) {
		return [['所需寿险保额', formatYuan(Math.max(0, v.e * v.y + v.d - v.s))]];
	}],
	'sport/runexp': ['跑步消耗计算器', [['w', '体重(kg)'], ['t', '跑步时间(分钟)'], ['s', '速度(分钟/400米)']], function (v) {
		return [['消耗热量', formatNumber(v.w * v.t / 60 * 30 / v.s, 1) + ' 千卡']];
	}],
	'sport/run': ['跑步训练计算器', [['k', '距离(公里)'], ['t', '用时(分钟)']], function (v) {
		var p = Math.round(v.t * 60 / v.k);
		return [['配速', Math.floor(p / 60) + '分' + p % 60 + '秒/公里'], ['时速', formatNumber(v.k / v.t * 60) + ' 公里/小时'], ['每400米用时', formatNumber(p * 0.4, 0) + ' 秒']];
	}],
	'sport/basal': ['基础代谢计算器', [['s', '性别', SEX], ['a', '年龄'], ['h', '身高(cm)'], ['w', '体重(kg)']], function (v) {
		return [['基础代谢', formatNumber(bmr(v), 0) + ' 千卡/天']];
	}],
	'sport/exp': ['运动消耗热量查询', [['e', '运动项目', SPORT], ['w', '体重(kg)'], ['t', '运动时间(分钟)']], function (v) {
		return [['代谢当量', MET[v.e] + ' MET'], ['消耗热量', formatNumber(MET[v.e] * v.w * v.t / 60, 1) + ' 千卡']];
	}],
	'sport/dayexp': ['每日消耗热量计算器', [['s', '性别', SEX], ['a', '年龄'], ['h', '身高(cm)'], ['w', '体重(kg)'],
		['l', '活动水平', ['久坐不动', '轻度活动(每周1-3天)', '中度活动(每周3-5天)', '高度活动(每周6-7天)', '极高强度']]], function (v) {
		return [['基础代谢', formatNumber(bmr(v), 0) + ' 千卡'], ['每日消耗热量', formatNumber(bmr(v) * [1.2, 1.375, 1.55, 1.725, 1.9][v.l], 0) + ' 千卡']];
	}],
	'life/birth': ['生肖星座计算器', [['d', '出生日期', 'date']], function (v) { return [['生肖', zodiac(v.d)], ['星座', star(v.d)]]; }],
	'life/mobile': ['手机归属地查询', [['n', '手机号码', 'text']], function (v) {
		if (!/^1\d{10}$/.test(v.n)) throw '请输入正确的手机号码';
		var p = v.n.slice(0, 3), o = '未知号段';
		for (var k in OPS) if (OPS[k].indexOf(p) >= 0) o = k;
		return [['号段', p], ['运营商', o], ['归属地', '需联网查询，本页只按号段判断运营商']];
	}],
	'life/luck': ['吉凶计算器', [['n', '号码(手机、车牌等的数字)', 'text']], function (v) {
		var d = v.n.replace(/\D/g, ''), x;
		if (!d) throw '请输入正确的号码';
		x = +d.slice(-4) % 80 || 80;
		return [['数理(后四位除以80的余数)', String(x)], ['吉凶', LUCK.charAt(x - 1).replace('半', '半吉')]];
	}],
	'life/fate': ['八字命理', [['d', '出生日期', 'date'], ['h', '出生时刻(0-23时)', 12]], bazi],
	'life/ip': ['IP地址查询', [['ip', 'IP地址', 'text']], function (v) {
		var a = v.ip.split('.');
		if (a.length != 4 || a.some(function (x) { return !/^\d{1,3}$/.test(x) || x > 255; })) throw '请输入正确的IP地址';
		a = a.map(Number);
		var c = 'ABCDE'.charAt(a[0] < 128 ? 0 : a[0] < 192 ? 1 : a[0] < 224 ? 2 : a[0] < 240 ? 3 : 4);
		var k = a[0] == 127 ? '回环地址' : a[0] == 10 || a[0] == 172 && a[1] >= 16 && a[1] < 32 || a[0] == 192 && a[1] == 168 ? '私有地址(局域网)'
			: a[0] == 169 && a[1] == 254 ? '链路本地地址' : c > 'C' ? '组播或保留地址' : '公网地址';
		return [['地址类别', c + '类'], ['地址类型', k], ['整数值', String(((a[0] * 256 + a[1]) * 256 + a[2]) * 256 + a[3])],
			['二进制', a.map(function (x) { return (256 + x).toString(2).slice(1); }).join('.')], ['地理位置', '需联网查询，本页不提供']];
	}],
	'life/indentity': ['身份证查询', [['id', '身份证号码', 'text']], function (v) {
		var s = v.id.toUpperCase(), sum = 0, i;
		if (!/^\d{17}[\dX]$/.test(s)) throw '请输入正确的18位身份证号码';
		for (i = 0; i < 17; i++) sum += s.charAt(i) * (Math.pow(2, 17 - i) % 11);
		if ('10X98765432'.charAt(sum % 11) != s.charAt(17)) throw '身份证号码校验位不正确';
		var b = s.slice(6, 10) + '-' + s.slice(10, 12) + '-' + s.slice(12, 14), t = Date.parse(b);
		if (isNaN(t) || formatDate(t) != b) throw '身份证号码中的出生日期不正确';
		return [['归属地', PROV[s.slice(0, 2)] || '未知地区'], ['地区代码', s.slice(0, 6)], ['出生日期', b],
			['性别', s.charAt(16) % 2 ? '男' : '女'], ['生肖', zodiac(t)], ['星座', star(t)]];
	}],
	'life/date': ['日期计算器', [['a', '开始日期', 'date'], ['b', '结束日期', 'date']], function (v) {
		var n = Math.round((v.b - v.a) / DAY), m = Math.abs(n);
		return [['相差天数', n + ' 天'], ['折合', Math.floor(m / 7) + ' 周 ' + m % 7 + ' 天'], ['结束日期', '星期' + '日一二三四五六'.charAt(new Date(v.b).getUTCDay())]];
	}],
	'life/lunar': ['农历计算器', [['d', '公历日期', 'date']], function (v) { return [['农历', lunar(v.d).text], ['生肖', zodiac(v.d)]]; }],
	'stock/jysxf': ['股票交易手续费计算器', [['p', '成交价格(元)'], ['n', '成交数量(股)'], ['c', '佣金率(‰)', 0.25], ['t', '交易方向', ['买入', '卖出']]], function (v) {
		var f = fee(v.p * v.n, v.c, v.t);
		return [['成交金额', formatYuan(v.p * v.n)], ['佣金(最低5元)', formatYuan(f[0])], ['印花税(卖出0.5‰)', formatYuan(f[1])], ['过户费(0.01‰)', formatYuan(f[2])], ['费用合计', formatYuan(f[3])]];
	}],
	'stock/tzsy': ['股票投资收益计算器', [['b', '买入价格(元)'], ['s', '卖出价格(元)'], ['n', '股数'], ['c', '佣金率(‰)', 0.25]], function (v) {
		var ba = v.b * v.n, sa = v.s * v.n, fb = fee(ba, v.c, 0)[3], fs = fee(sa, v.c, 1)[3], g = sa - fs - ba - fb;
		return [['买入费用', formatYuan(fb)], ['卖出费用', formatYuan(fs)], ['净收益', formatYuan(g)], ['收益率', formatPercent(g / (ba + fb))]];
	}],
	'stock/bbmc': ['保本卖出价计算器', [['b', '买入价格(元)'], ['n', '股数'], ['c', '佣金率(‰)', 0.25]], function (v) {
		var cost = v.b * v.n + fee(v.b * v.n, v.c, 0)[3], s = cost / (1 - 0.00051 - v.c / 1000);
		if (s * v.c / 1000 < 5) s = (cost + 5) / (1 - 0.00051);
		return [['买入成本', formatYuan(cost)], ['保本卖出价', formatNumber(s / v.n, 3) + ' 元']];
	}],
	'stock/bond-profit': ['市盈率与债券收益比较', [['p', '股票价格(元)'], ['e', '每股收益(元)'], ['r', '债券年收益率(%)']], function (v) {
		var y = v.e / v.p;
		return [['市盈率', formatNumber(v.p / v.e)], ['股票盈利收益率', formatPercent(y)], ['债券收益率', formatNumber(v.r) + '%'],
			['比较', y * 100 > v.r ? '股票盈利收益率高于债券' : '债券收益率不低于股票盈利收益率']];
	}],
	'fund/rgfe': ['基金认购份额计算器', [['a', '认购金额(元)'], ['f', '认购费率(%)'], ['i', '认购期利息(元)', 0]], function (v) {
		var net = v.a / (1 + v.f / 100);
		return [['认购费用', formatYuan(v.a - net)], ['净认购金额', formatYuan(net)], ['认购份额(面值1元)', formatNumber(net + v.i) + ' 份']];
	}],
	'fund/sgfe': ['基金申购份额计算器', [['a', '申购金额(元)'], ['f', '申购费率(%)'], ['u', '基金单位净值(元)']], function (v) {
		var net = v.a / (1 + v.f / 100);
		return [['申购费用', formatYuan(v.a - net)], ['净申购金额', formatYuan(net)], ['申购份额', formatNumber(net / v.u) + ' 份']];
	}],
	'fund/dhzj': ['基金赎回资金计算器', [['n', '赎回份额(份)'], ['u', '基金单位净值(元)'], ['f', '赎回费率(%)']], function (v) {
		var a = v.n * v.u;
		return [['赎回总额', formatYuan(a)], ['赎回费用', formatYuan(a * v.f / 100)], ['赎回金额', formatYuan(a * (1 - v.f / 100))]];
	}],
	'fund/fbxy': ['封闭式基金损益计算器', [['b', '买入价格(元)'], ['s', '卖出价格(元)'], ['n', '份额(份)'], ['c', '佣金率(‰)', 0.25]], function (v) {
		var ba = v.b * v.n * (1 + v.c / 1000), sa = v.s * v.n * (1 - v.c / 1000);
		return [['买入成本', formatYuan(ba)], ['卖出所得', formatYuan(sa)], ['损益', formatYuan(sa - ba)], ['收益率', formatPercent((sa - ba) / ba)]];
	}],
	'bond/syl': ['债券到期收益率计算器', [['p', '买入价格(元)'], ['f', '债券面值(元)', 100], ['c', '票面利率(%)'], ['n', '剩余年限(年)']], ytm],
	'bond/dqsyl': ['债券当期收益率计算器', [['p', '市场价格(元)'], ['f', '债券面值(元)', 100], ['c', '票面利率(%)']], function (v) {
		return [['年利息', formatYuan(v.f * v.c / 100)], ['当期收益率', formatPercent(v.f * v.c / 100 / v.p)]];
	}],
	'bond/rgsyl': ['债券认购收益率计算器', [['p', '发行价格(元)'], ['f', '债券面值(元)', 100], ['c', '票面利率(%)'], ['n', '债券期限(年)']], ytm],
	'bond/mmbj': ['债券买卖收益率计算器', [['b', '买入价格(元)'], ['s', '卖出价格(元)'], ['i', '每年利息(元)'], ['n', '持有年限(年)']], function (v) {
		return [['持有期收益', formatYuan(v.s - v.b + v.i * v.n)], ['持有期年收益率', formatPercent(((v.s - v.b) / v.n + v.i) / v.b)]];
	}],
	'car/full': ['全款购车计算器', [['p', '裸车价格(元)'], ['e', '排量', DISPLACEMENTS], ['s', '座位数', SEATS]], function (v) {
		var t = v.p / 1.13 * 0.1, c = CCTAX[v.e], j = [950, 1100][v.s];
		return [['车辆购置税', formatYuan(t)], ['上牌费', formatYuan(500)], ['车船税', formatYuan(c)], ['交强险', formatYuan(j)], ['购车总价', formatYuan(v.p + t + 500 + c + j)]];
	}],
	'car/loan': ['贷款购车计算器', [['p', '裸车价格(元)'], ['d', '首付比例(%)', 30], ['y', '贷款年限(年)', 3], LOAN_RATE_FIELD], function (v) {
		var d = v.p * v.d / 100;
		return [['首付款', formatYuan(d)], ['贷款金额', formatYuan(v.p - d)]].concat(loan(v.p - d, v.y, v.r, 0));
	}],
	'auto/insurance': ['汽车保险计算器', [['p', '裸车价格(元)'], ['s', '座位数', SEATS], ['l', '第三者责任险赔付额度', ['5万', '10万', '20万', '50万', '100万']]], function (v) {
		var j = [950, 1100][v.s], t = [673, 972, 1182, 1414, 1639][v.l], c = 459 + v.p * 0.01088, d = 120 + v.p * 0.0049, g = v.p * 0.0015, b = (c + t) * 0.2;
		return [['交强险', formatYuan(j)], ['第三者责任险', formatYuan(t)], ['车辆损失险', formatYuan(c)], ['全车盗抢险', formatYuan(d)], ['玻璃单独破碎险', formatYuan(g)], ['不计免赔特约险', formatYuan(b)], ['保险合计', formatYuan(j + t + c + d + g + b)]];
	}],
	'auto/tax': ['购车税费计算器', [['p', '购车价格(含增值税,元)']], function (v) { return [['计税价格', formatYuan(v.p / 1.13)], ['车辆购置税(10%)', formatYuan(v.p / 1.13 * 0.1)]]; }],
	'auto/fuel': ['汽车油耗计算器', [['k', '行驶里程(公里)'], ['l', '百公里油耗(升)'], ['p', '油价(元/升)']], function (v) {
		return [['耗油量', formatNumber(v.k * v.l / 100) + ' 升'], ['燃油费用', formatYuan(v.k * v.l / 100 * v.p)], ['每公里费用', formatYuan(v.l * v.p / 100)]];
	}],
	'forex/buy': ['购汇计算器', [['a', '人民币金额(元)'], ['r', '银行卖出价(每100外币)']], function (v) { return [['可购外币', formatNumber(v.a / v.r * 100)]]; }],
	'forex/settle': ['结汇计算器', [['a', '外币金额'], ['r', '银行买入价(每100外币)']], function (v) { return [['可得人民币', formatYuan(v.a * v.r / 100)]]; }],
	'forex/exchange': ['外汇间兑换计算器', [['a', '兑出外币金额'], ['b', '兑出币种银行买入价(每100外币)'], ['s', '兑入币种银行卖出价(每100外币)']], function (v) {
		return [['折合人民币', formatYuan(v.a * v.b / 100)], ['可兑入外币', formatNumber(v.a * v.b / v.s)]];
	}],
	'forex/deposit': ['外汇储蓄计算器', [['p', '存入金额(外币)'], ['m', '存期(月)'], RATE_FIELD], function (v) {
		var i = v.p * v.r / 1200 * v.m;
		return [['利息', formatNumber(i)], ['本息合计', formatNumber(v.p + i)]];
	}],
	'forex/compare': ['哪家银行合算', [['t', '业务', ['结汇(卖出外币)', '购汇(买入外币)']], ['a', '外币金额'], ['x', '甲银行牌价(每100外币)'], ['y', '乙银行牌价(每100外币)']], function (v) {
		var x = v.a * v.x / 100, y = v.a * v.y / 100;
		return [['甲银行折合人民币', formatYuan(x)], ['乙银行折合人民币', formatYuan(y)], ['差额', formatYuan(Math.abs(x - y))],
			['结论', x == y ? '两家相同' : ((x > y) == !v.t ? '甲' : '乙') + '银行更合算']];
	}],
	'pregnant/due': ['预产期计算器', [['d', '末次月经第一天', 'date'], ['c', '月经周期(天)', 28]], function (v) {
		var w = Math.floor((Date.now() - v.d) / DAY);
		return [['预产期', formatDate(v.d + (252 + v.c) * DAY)]].concat(w >= 0 && w < 300 ? [['今天孕周', Math.floor(w / 7) + '周' + w % 7 + '天']] : []);
	}],
	'pregnant/safe': ['安全期计算器', [['d', '末次月经第一天', 'date'], ['c', '月经周期(天)', 28], ['p', '经期天数', 5]], function (v) {
		var n = v.d + v.c * DAY, o = n - 14 * DAY;
		return [['经期', formatDate(v.d) + ' 至 ' + formatDate(v.d + (v.p - 1) * DAY)], ['前安全期', o - 6 * DAY < v.d + v.p * DAY ? '无' : formatDate(v.d + v.p * DAY) + ' 至 ' + formatDate(o - 6 * DAY)],
			['排卵期(危险期)', formatDate(o - 5 * DAY) + ' 至 ' + formatDate(o + 4 * DAY)], ['排卵日', formatDate(o)], ['后安全期', formatDate(o + 5 * DAY) + ' 至 ' + formatDate(n - DAY)], ['下次月经', formatDate(n)]];
	}],
	'pregnant/baby': ['胎儿体重计算器', [['b', '双顶径BPD(厘米)'], ['a', '腹围AC(厘米)'], ['f', '股骨长FL(厘米)']], function (v) {
		return [['估计胎儿体重(Hadlock公式)', formatNumber(Math.pow(10, 1.335 - 0.0034 * v.a * v.f + 0.0316 * v.b + 0.0457 * v.a + 0.1623 * v.f), 0) + ' 克']];
	}],
	'pregnant/woman': ['孕妇体重计算器', [['h', '孕前身高(cm)'], ['w', '孕前体重(kg)']], function (v) {
		var b = v.w / Math.pow(v.h / 100, 2), i = b < 18.5 ? 0 : b < 24 ? 1 : b < 28 ? 2 : 3;
		return [['孕前BMI', formatNumber(b, 1)], ['体重分类', ['体重过低', '正常', '超重', '肥胖'][i]], ['孕期建议增重', ['11-16', '8-14', '7-11', '5-9'][i] + ' 千克']];
	}],
	'pregnant/date': ['怀孕日期计算器', [['d', '预产期', 'date']], function (v) { return [['受孕日期(约)', formatDate(v.d - 266 * DAY)], ['末次月经(约)', formatDate(v.d - 280 * DAY)]]; }],
	'income/income': ['税前工资计算个税', [['s', '税前月工资(元)'], ['i', '五险一金个人缴纳(元)', 0], ['z', '专项附加扣除(元)', 0]], function (v) {
		var x = Math.max(0, v.s - v.i - 5000 - v.z), b = taxBracket(MONTH, x), t = progressiveTax(MONTH, x);
		return [['应纳税所得额', formatYuan(x)], ['适用税率', formatPercent(b[1])], ['速算扣除数', formatYuan(b[2])], ['应缴个税', formatYuan(t)], ['税后工资', formatYuan(v.s - v.i - t)]];
	}],
	'income/real-income': ['税后工资反推税前', [['a', '税后月工资(元)'], ['i', '五险一金个人缴纳(元)', 0], ['z', '专项附加扣除(元)', 0]], function (v) {
		var q = v.a - 5000 - v.z, x = 0, k;
		for (k = 0; q > 0 && k < MONTH.length; k++) if ((x = (q - MONTH[k][2]) / (1 - MONTH[k][1])) <= MONTH[k][0]) break;
		return [['税前工资', formatYuan(q > 0 ? x + 5000 + v.z + v.i : v.a + v.i)], ['应缴个税', formatYuan(progressiveTax(MONTH, x))]];
	}],
	'income/remuneration': ['劳务报酬所得计算器', [['a', '每次收入(元)']], function (v) { var x = afterDeduction(v.a); return taxed(x, progressiveTax(LABOR, x), v.a); }],
	'income/personal': ['个体工商户经营所得计算器', [['a', '年度收入总额(元)'], ['c', '成本费用及损失(元)', 0]], biz],
	'income/cbcz': ['承包承租经营所得计算器', [['a', '年度承包承租经营收入(元)'], ['c', '上交承包费及必要费用(元)', 0]], biz],
	'income/nzj': ['年终奖个税计算器', [['a', '年终奖(元)']], function (v) {
		var b = taxBracket(MONTH, v.a / 12), t = v.a * b[1] - b[2];
		return [['适用税率', formatPercent(b[1])], ['应缴个税', formatYuan(t)], ['税后年终奖', formatYuan(v.a - t)]];
	}],
	'income/gcsd': ['稿酬所得计算器', [['a', '每次稿酬收入(元)']], function (v) { var x = afterDeduction(v.a) * 0.7; return taxed(x, x * 0.2, v.a); }],
	'income/txqsy': ['特许权使用费所得计算器', [['a', '每次收入(元)']], function (v) { var x = afterDeduction(v.a); return taxed(x, x * 0.2, v.a); }],
	'income/cczl': ['财产租赁所得计算器', [['a', '每月租金收入(元)'], ['f', '允许扣除的税费(元)', 0], ['r', '修缮费用(元,每月最多扣800)', 0],
		['k', '出租类型', ['个人出租住房(10%)', '其他财产(20%)']]], function (v) {
		var x = afterDeduction(Math.max(0, v.a - v.f - Math.min(800, v.r)));
		return taxed(x, x * [0.1, 0.2][v.k], v.a);
	}],
	'income/cczr': ['财产转让所得计算器', [['a', '转让收入(元)'], ['o', '财产原值(元)'], ['f', '合理费用(元)', 0]], function (v) {
		var x = Math.max(0, v.a - v.o - v.f);
		return taxed(x, x * 0.2, v.a);
	}],
	'income/lxgxhl': ['利息股息红利所得计算器', [['a', '所得金额(元)']], flat],
	'income/oursd': ['偶然所得计算器', [['a', '所得金额(元)']], flat],
	'income/qtsd': ['其他所得计算器', [['a', '所得金额(元)']], flat],
	'loan/affordability': ['购房能力评估', [['c', '可用于购房的资金(元)'], ['i', '家庭月收入(元)'], ['e', '家庭月固定支出(元)', 0], LOAN_YEARS_FIELD, LOAN_RATE_FIELD], function (v) {
		var m = Math.min(v.i * 0.5, v.i - v.e), l;
		if (m <= 0) throw '月收入不足以偿还贷款';
		l = presentValue(m, v.r / 1200, months(v.y));
		return [['可承受月供', formatYuan(m)], ['可贷款金额', formatYuan(l)], ['可购房总价', formatYuan(v.c + l)]];
	}],
	'loan/house': ['房贷计算器', [LOAN_AMOUNT_FIELD, LOAN_YEARS_FIELD, LOAN_RATE_FIELD, ['m', '还款方式', WAY]], function (v) { return loan(v.p, v.y, v.r, v.m); }],
	'loan/prepayment': ['提前还款计算器', [LOAN_AMOUNT_FIELD, LOAN_YEARS_FIELD, LOAN_RATE_FIELD, ['k', '已还期数(月)'], ['x', '提前还款金额(元)']], function (v) {
		var n = months(v.y), r = v.r / 1200, m = pmt(v.p, r, n), g = Math.pow(1 + r, v.k), b = r ? v.p * g - m * (g - 1) / r : v.p - m * v.k, left = n - v.k, nb = b - v.x;
		if (v.k % 1 || v.k >= n) throw '请输入正确的已还期数';
		if (v.x >= b) throw '提前还款金额应小于剩余本金 ' + formatNumber(b);
		var m2 = pmt(nb, r, left), n2 = r ? -Math.log(1 - nb * r / m) / Math.log(1 + r) : nb / m;
		return [['原月供', formatYuan(m)], ['剩余本金', formatYuan(b)], ['期限不变: 新月供', formatYuan(m2)], ['期限不变: 节省利息', formatYuan((m - m2) * left - v.x)],
			['月供不变: 剩余期数', Math.ceil(n2 - 1e-9) + ' 个月'], ['月供不变: 节省利息', formatYuan(m * (left - n2) - v.x)]];
	}],
	'loan/tax': ['购房税费计算器', [['p', '房屋总价(元)'], ['a', '面积(平方米)'], ['f', '购房类型', HOME]], function (v) {
		var q = deed(v.a, v.f) * v.p;
		return [['契税', formatYuan(q)], ['维修基金(按房款2%估算)', formatYuan(v.p * 0.02)], ['合计', formatYuan(q + v.p * 0.02)]];
	}],
	'loan/fund': ['公积金贷款额度计算器', [['i', '借款人及配偶月收入(元)'], ['h', '房屋总价(元)'], ['d', '首付比例(%)', 20], LOAN_YEARS_FIELD, ['r', '公积金贷款年利率(%)', 2.85]], function (v) {
		var a = presentValue(v.i * 0.5, v.r / 1200, months(v.y)), b = v.h * (1 - v.d / 100);
		return [['按还款能力(月收入50%)', formatYuan(a)], ['按房价', formatYuan(b)], ['可贷额度', formatYuan(Math.min(a, b))]];
	}],
	'loan/secondhandhouse': ['二手房税费计算器', [['p', '成交价(元)'], ['o', '原购价(元)'], ['a', '面积(平方米)'], ['y', '房产持有年限', ['不满2年', '满2年不满5年', '满5年']],
		['u', '是否卖方家庭唯一住房', ['是', '否']], ['f', '买方购房类型', HOME]], function (v) {
		var q = deed(v.a, v.f) * v.p, z = v.y ? 0 : v.p / 1.05 * 0.053, g = v.y == 2 && !v.u ? 0 : Math.max(0, v.p - v.o - z) * 0.2;
		return [['契税(买方)', formatYuan(q)], ['增值税及附加(卖方)', formatYuan(z)], ['个人所得税(卖方,差额20%)', formatYuan(g)], ['合计', formatYuan(q + z + g)]];
	}],
	'loan/secondhand': ['二手房贷款计算器', [['h', '房屋成交价(元)'], ['d', '首付比例(%)', 30], LOAN_YEARS_FIELD, LOAN_RATE_FIELD, ['m', '还款方式', WAY]], function (v) {
		var d = v.h * v.d / 100;
		return [['首付款', formatYuan(d)], ['贷款金额', formatYuan(v.h - d)]].concat(loan(v.h - d, v.y, v.r, v.m));
	}]
};
[['equalinterest', '等额本息贷款计算器', 0], ['equalinterestnormal', '等额本息贷款计算器', 0], ['equalprincipal', '等额本金贷款计算器', 1],
	['equalprincipalnormal', '等额本金贷款计算器', 1]].forEach(function (e) {
	routes['loan/' + e[0]] = [e[1], [LOAN_AMOUNT_FIELD, LOAN_YEARS_FIELD, LOAN_RATE_FIELD], function (v) { return loan(v.p, v.y, v.r, e[2]); }];
});

/** Reads the raw input strings of a route: {rows} or {error} (the message to toast). */
function calc(route, raw) {
	var e = routes[route], v = {}, rows;
	if (!e) return { error: '未找到该计算器' };
	try {
		e[1].forEach(function (f) {
			var s = String(raw[f[0]] === undefined ? '' : raw[f[0]]).trim(), name = f[1].replace(/\(.*\)$/, ''), t;
			if (s === '') throw '请输入' + name;
			if (f[2] instanceof Array) t = +s;
			else if (f[2] == 'text') t = s;
			else if (f[2] == 'date') { t = Date.parse(s); if (!/^\d{4}-\d\d-\d\d$/.test(s) || isNaN(t) || formatDate(t) != s) throw '请输入正确的' + name; }
			else if (!isFinite(t = +s) || t < 0) throw '请输入正确的' + name;
			v[f[0]] = t;
		});
		rows = e[2](v);
	} catch (x) {
		if (typeof x != 'string') throw x;
		return { error: x };
	}
	if (/NaN|Infinity/.test(rows.join())) return { error: '输入的数值无法计算' };
	return { rows: rows };
}

function exec(service, action, args) {
	if (typeof cordova === 'undefined') return false;
	try { cordova.exec(null, null, service, action, [args]); return true; } catch (x) { return false; }
}
function toast(msg) { return exec('EchoPlugin', 'showToast', { content: msg }); }

/** Computes a route; a refused input is shown through the built-in showToast. */
function submit(route, raw) {
	var r = calc(route, raw);
	if (r.error) r.toasted = toast(r.error);
	return r;
}

if (typeof module !== 'undefined') module.exports = { routes: routes, calc: calc, submit: submit };

if (typeof document !== 'undefined') (function () {
	var form = document.getElementById('form'), out = document.getElementById('out'), goButton = document.getElementById('go'), route, title;
	function show(rows) {
		out.innerHTML = '';
		rows.forEach(function (r) { var tr = out.insertRow(); tr.insertCell().textContent = r[0]; tr.insertCell().textContent = r[1]; });
	}
	function setTitle() { exec('ActivityPlugin', 'setTitle', { title: title }); }
	function open() {
		var e = routes[route = location.hash.slice(1)];
		title = e ? e[0] : '计算器';
		document.getElementById('title').textContent = e ? title : '未找到该计算器';
		form.innerHTML = out.innerHTML = '';
		goButton.style.display = e ? '' : 'none';
		(e ? e[1] : []).forEach(function (f) {
			var l = document.createElement('label'), c = document.createElement(f[2] instanceof Array ? 'select' : 'input');
			l.textContent = f[1];
			c.name = f[0];
			if (f[2] instanceof Array) f[2].forEach(function (o, i) { c.add(new Option(o, i)); });
			else if (f[2] == 'text' || f[2] == 'date') c.type = f[2];
			else { c.type = 'number'; c.step = 'any'; if (f[2] !== undefined) c.value = f[2]; }
			l.appendChild(c);
			form.appendChild(l);
		});
		setTitle();
	}
	goButton.onclick = function () {
		var raw = {}, r;
		[].forEach.call(form.elements, function (c) { raw[c.name] = c.value; });
		r = submit(route, raw);
		show(r.rows || (r.toasted ? [] : [['提示', r.error]]));
	};
	window.addEventListener('hashchange', open);
	document.addEventListener('deviceready', setTitle);
	open();
})();
