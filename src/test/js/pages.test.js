const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');

const root = path.join(__dirname, '../../..');
const cacl = require(path.join(root, 'src/main/assets/cordova/www/cacl.js'));
const bmi = require(path.join(root, 'src/main/assets/www/bmi.js'));

function stubCordova() {
	const calls = [];
	globalThis.cordova = { exec: (ok, fail, service, action, args) => calls.push([service, action, args[0]]) };
	return calls;
}

test('every route the app opens has its calculator', () => {
	const java = ['application/dashboard/view/DashBoardActivity.java', 'common/cordava/PageUrls.java']
		.map((f) => fs.readFileSync(path.join(root, 'src/main/java/com/galvitor/talent', f), 'utf8')).join('');
	const named = new Set([...java.matchAll(/cacl\.html#([\w/-]+)"/g)].map((m) => m[1]));
	for (const m of java.matchAll(/BASE_URL\s*\+\s*"([\w/-]+)"/g)) named.add(m[1]);
	assert.ok(named.size >= 73);
	assert.deepStrictEqual([...named].filter((r) => !cacl.routes[r]), []);
});

test('one route of each group computes by its formula', () => {
	const cases = [
		['common/radix', { s: 'ff', b: 16 }, '二进制', '11111111'],
		['deposit/zxzq', { p: 10000, m: 12, r: 1.5 }, '利息', '150.00 元'],
		['bank/zclq', { p: 12000, m: 12, k: 1, r: 1.2 }, '利息', '78.00 元'],
		['insurance/yanglao', { w: 8000, i: 1, y: 30, a: 100000, m: 139 }, '每月养老金合计', '3119.42 元'],
		['sport/basal', { s: 0, a: 30, h: 175, w: 70 }, '基础代谢', '1702 千卡/天'],
		['life/indentity', { id: '11010519491231002x' }, '性别', '女'],
		['life/fate', { d: '1949-10-01', h: 12 }, '日柱', '甲子'],
		['stock/jysxf', { p: 10, n: 1000, c: 0.25, t: 1 }, '费用合计', '10.10 元'],
		['fund/sgfe', { a: 10000, f: 1.5, u: 1.2 }, '申购份额', '8210.18 份'],
		['bond/syl', { p: 95, f: 100, c: 5, n: 5 }, '收益率', '6.32%'],
		['auto/tax', { p: 113000 }, '车辆购置税(10%)', '10000.00 元'],
		['forex/settle', { a: 1000, r: 710.5 }, '可得人民币', '7105.00 元'],
		['pregnant/due', { d: '2024-01-01', c: 28 }, '预产期', '2024-10-07'],
		['income/income', { s: 10000, i: 1000, z: 0 }, '税后工资', '8810.00 元'],
		['loan/house', { p: 1000000, y: 30, r: 4.9, m: 0 }, '每月还款', '5307.27 元'],
		['loan/house', { p: 1000000, y: 30, r: 4.9, m: 1 }, '首月还款', '6861.11 元'],
	];
	for (const [route, raw, label, value] of cases) {
		const r = cacl.calc(route, raw);
		assert.deepStrictEqual(r.rows && r.rows.find((row) => row[0] === label), [label, value], route);
	}
});

test('empty or invalid input is refused through showToast', () => {
	const calls = stubCordova();
	assert.strictEqual(cacl.submit('loan/house', { p: '', y: 30, r: 4.9, m: 0 }).error, '请输入贷款金额');
	cacl.submit('loan/house', { p: 'abc', y: 30, r: 4.9, m: 0 });
	cacl.submit('life/indentity', { id: '110105194912310021' });
	cacl.submit('life/date', { a: '2024-02-30', b: '2024-03-01' });
	assert.deepStrictEqual(calls, [
		['EchoPlugin', 'showToast', { content: '请输入贷款金额' }],
		['EchoPlugin', 'showToast', { content: '请输入正确的贷款金额' }],
		['EchoPlugin', 'showToast', { content: '身份证号码校验位不正确' }],
		['EchoPlugin', 'showToast', { content: '请输入正确的开始日期' }],
	]);
});

test('BMI page: index, Chinese category, refusal and the two shares', () => {
	const calls = stubCordova();
	assert.deepStrictEqual([18.4, 23.9, 24, 28].map((b) => bmi.bmi(100, b).category), ['体重过低', '正常', '超重', '肥胖']);
	bmi.share('shareWeiXinFriend');
	assert.strictEqual(bmi.compute('170', '').error, '请输入体重');
	assert.deepStrictEqual(bmi.compute('170', '65'), { bmi: 22.5, category: '正常' });
	bmi.share('sharePengYouQuan');
	bmi.share('shareWeiXinFriend');
	const args = { from: 'bmi', title: 'BMI计算器', content: '我的BMI指数是22.5，正常。', imageRid: 'img_category_bmi', url: '' };
	assert.deepStrictEqual(calls, [
		['EchoPlugin', 'showToast', { content: '请先计算BMI' }],
		['EchoPlugin', 'showToast', { content: '请输入体重' }],
		['SharePlugin', 'sharePengYouQuan', args],
		['SharePlugin', 'shareWeiXinFriend', args],
	]);
});
