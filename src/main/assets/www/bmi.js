/* The BMI page: BMI from height and weight with its Chinese category, and the two WeChat shares. */
var last = null;

/** BMI of a height in cm and a weight in kg, rounded to one decimal, with its category (WS/T 428). */
function bmi(h, w) {
	var b = Math.round(w / Math.pow(h / 100, 2) * 10) / 10;
	return { bmi: b, category: b < 18.5 ? '体重过低' : b < 24 ? '正常' : b < 28 ? '超重' : '肥胖' };
}

function exec(service, action, args) {
	if (typeof cordova === 'undefined') return false;
	try { cordova.exec(null, null, service, action, [args]); return true; } catch (x) { return false; }
}

/** Reads the two input strings: the result, or the refusal shown through showToast. */
function compute(height, weight) {
	var h = +String(height).trim(), w = +String(weight).trim();
	var msg = String(height).trim() === '' ? '请输入身高' : String(weight).trim() === '' ? '请输入体重'
		: !(h > 0 && h < 300) ? '请输入正确的身高' : !(w > 0 && w < 500) ? '请输入正确的体重' : null;
	if (msg) return { error: msg, toasted: exec('EchoPlugin', 'showToast', { content: msg }) };
	return last = bmi(h, w);
}

/** action: "sharePengYouQuan" or "shareWeiXinFriend". */
function share(action) {
	if (!last) return exec('EchoPlugin', 'showToast', { content: '请先计算BMI' });
	return exec('SharePlugin', action, { from: 'bmi', title: 'BMI计算器', content: '我的BMI指数是' + last.bmi + '，' + last.category + '。',
		imageRid: 'img_category_bmi', url: '' });
}

if (typeof module !== 'undefined') module.exports = { bmi: bmi, compute: compute, share: share };

if (typeof document !== 'undefined') (function () {
	var byId = function (id) { return document.getElementById(id); };
	byId('go').onclick = function () {
		var r = compute(byId('h').value, byId('w').value);
		byId('out').textContent = r.error ? (r.toasted ? '' : r.error) : 'BMI：' + r.bmi + '，' + r.category;
	};
	byId('pyq').onclick = function () { share('sharePengYouQuan'); };
	byId('wx').onclick = function () { share('shareWeiXinFriend'); };
})();
