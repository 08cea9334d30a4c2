/*
 * Loads calculator configuration from bundled assets: operator categories from an eval XML,
 * currency entries from a currency XML, unit conversion groups from a convert XML, and exchange
 * rates from a JSON file. Each public loader opens an asset through the application context's
 * AssetManager and hands the stream to a private DOM parser. That parser builds model objects from
 * element attributes and closes the stream in its finally block. A parse failure is logged and
 * returns whatever was collected before it, while an asset that cannot be opened gives an empty
 * list. syncCurrencyJson passes the JSON to applyCurrencyUpdate, which writes ExchangeRateTable,
 * only when the file's lastupdatetime is newer than the stored one.
 */
package com.galvitor.talent.calc.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.calc.touch.model.ItemGroup;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.calc.touch.model.TreeItem;
import com.galvitor.talent.calc.touch.op.Constants;
import com.galvitor.talent.calc.touch.op.Function;
import com.galvitor.talent.calc.touch.op.IOperator;
import com.galvitor.talent.calc.touch.op.Operand;
import com.galvitor.talent.calc.touch.op.Operator;
import com.galvitor.talent.calc.touch.op.OperatorCat;
import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.config.ExchangeRate;
import com.galvitor.talent.common.config.ExchangeRateSync;
import com.galvitor.talent.common.database.ExchangeRateTable;
import com.galvitor.talent.util.JsonBinder;
import com.galvitor.talent.util.ResourceLookup;
import com.galvitor.talent.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every member is static and no instance state is kept; the loaders all reach assets and resources
 * through CalcTalentApp.getContext(), so they need the application to be initialised first.
 */
@SuppressLint("UseSparseArrays")
public class EvalXmlParser {

    /**
     * Several constants hold the same attribute text, such as the three "type" names, and each is
     * read by a different parser step, so renaming an attribute in the assets means checking every
     * constant with that value.
     */
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_EXPRESS = "express";
    private static final String ATTR_DESCRIPTION = "description";
    private static final String TAG_EVALS = "evals";
    private static final String TAG_CAT = "cat";
    private static final String ATTR_TITLE = "title";
    /**
     * On a cat element this "type" attribute sets the category order, not an operator kind.
     */
    private static final String ATTR_TYPE_NODE = "type";
    private static final String ATTR_CATTYPE = "cattype";
    private static final String ATTR_ID = "id";
    private static final String ATTR_TYPE_ITEM = "type";
    private static final String ATTR_SIGN = "sign";
    /**
     * The string must match the attribute spelling used in the assets exactly, or the cursor
     * offset is silently never set.
     */
    private static final String ATTR_CURSOR_STEP = "cursorForwordMoveStep";
    private static final String ATTR_EVAL = "eval";
    private static final String ATTR_PACKAGE = "package";
    private static final String ATTR_CLASS = "class";
    private static final String ATTR_LABEL = "label";
    private static final String ATTR_DESCRIPTION_2 = "description";
    private static final String ATTR_EXAMPLE = "example";
    /**
     * spanType decides how spanRID and spanHistoryRID are resolved: 2 looks them up as colors, 3
     * as drawables, and other values leave them unused.
     */
    private static final String ATTR_SPAN_TYPE = "spanType";
    private static final String ATTR_SPAN_RID = "spanRID";
    private static final String ATTR_SPAN_HISTORY_RID = "spanHistoryRID";
    private static final String ATTR_SOUND = "sound";
    private static final String ATTR_EXPRESS_2 = "express";

    /**
     * Currency entries are read from the direct child elements of each currencies element.
     */
    private static final String TAG_CURRENCIES = "currencies";
    private static final String ATTR_LABEL_2 = "label";
    private static final String ATTR_SIGN_2 = "sign";
    /**
     * roe is parsed into the currency item's value, with 0 when it is absent or not a number.
     */
    private static final String ATTR_ROE = "roe";
    /**
     * value is read only by the conversion parser, which multiplies it by 1000.
     */
    private static final String ATTR_VALUE = "value";

    private static final String LOG_TAG = EvalXmlParser.class.getSimpleName();

    /**
     * Uses the default eval asset path, relative to the app's assets folder.
     */
    public static List<OperatorCat> loadEval() {
        return loadEval("xml/eval.xml");
    }

    /**
     * Only an IOException from opening the asset is caught here; parseEvalXml catches its own
     * failures and closes the stream itself.
     */
    public static List<OperatorCat> loadEval(String eval) {
        List<OperatorCat> list;

        try {
            Log.v(LOG_TAG, "parseEval");

            AssetManager am = CalcTalentApp.getContext().getResources().getAssets();
            InputStream is = am.open(eval);

            list = parseEvalXml(is);
        } catch (IOException e) {
            Log.e(LOG_TAG, "parseEval ERROR", e);
            list = new ArrayList<OperatorCat>();
        }
        return list;
    }

    /**
     * Builds one OperatorCat per titled cat element and appends each child element that has an id
     * as an IOperator, in document order; if parsing throws, the categories finished so far are
     * returned.
     */
    private static List<OperatorCat> parseEvalXml(InputStream in) {
        Log.v(LOG_TAG, "parseXML");

        NodeList nodeList;
        List<OperatorCat> catList = new ArrayList<OperatorCat>();

        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();

            // getElementsByTagName matches cat elements at any depth below the root, in document
            // order, not only direct children.
            nodeList = root.getElementsByTagName(TAG_CAT);

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                NamedNodeMap attr = node.getAttributes();
                Node n;
                Node n2;
                Node n3;

                OperatorCat cat = new OperatorCat();

                // A cat element without a title is skipped together with all of its items.
                n = attr.getNamedItem(ATTR_TITLE);
                if (n == null) {
                    continue;
                } else {
                    cat.setName(n.getNodeValue());
                }

                n2 = attr.getNamedItem(ATTR_TYPE_NODE);
                // The category order falls back to 1; for example type="3" gives order 3, while a
                // missing or non-numeric value gives 1.
                cat.setOrder((n2 == null) ? 1 :
                        StringUtils.toInt(n2.getNodeValue(),
                                1));

                n3 = attr.getNamedItem(ATTR_CATTYPE);
                cat.setIndex((n3 == null) ? 0 : StringUtils.toInt(n3.getNodeValue(), 0));

                // Child nodes include text and comment nodes, whose getAttributes returns null;
                // the check below lets only elements through.
                NodeList itemList = node.getChildNodes();

                for (int j = 0; j < itemList.getLength(); j++) {
                    Node item = itemList.item(j);
                    NamedNodeMap itemAttr = item.getAttributes();
                    if (itemAttr == null) {
                        continue;
                    }
                    Node id = itemAttr.getNamedItem(ATTR_ID);
                    // An item needs an id, since the id is resolved to the resource id stored as
                    // the operator's kind.
                    if (id == null) {
                        continue;
                    }
                    String idStr = id.getNodeValue();

                    // The id string is resolved by name through ResourceLookup.findId against the
                    // application context.
                    int ridItem = ResourceLookup.findId(
                            CalcTalentApp.getContext(), idStr);

                    Node packageNode  = itemAttr.getNamedItem(ATTR_PACKAGE);
                    String packageStr = (packageNode == null) ? "" : packageNode.getNodeValue();

                    Node classNode  = itemAttr.getNamedItem(ATTR_CLASS);
                    String classStr = (classNode == null) ? "" : classNode.getNodeValue();

                    IOperator op = null;

                    // An item naming both package and class is created by reflection
                    if (!StringUtils.isEmpty(packageStr) &&
                            !StringUtils.isEmpty(classStr)) {
                        try {
                            // The full class name is package plus "." plus class, e.g. package
                            // "a.b" and class "C" load "a.b.C"; a missing class, no accessible
                            // no-argument constructor or a class not implementing IOperator is
                            // logged and drops only this item. Reflected operators get no
                            // setPriority call here.
                            op = (IOperator) Class.forName(packageStr + "." + classStr).newInstance();
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Error occurred in new instance. [package=" + packageStr + ", class=" + classStr + "]", e);
                            continue;
                        }
                    } else {
                        Node typeAttr = itemAttr.getNamedItem(ATTR_TYPE_ITEM);
                        int type = (typeAttr == null) ? 1 :
                                StringUtils.toInt(typeAttr.getNodeValue(), 1);
                        // default shares the Operand branch, so any type outside 2 to 4 makes an
                        // Operand; type="7" gives an Operand whose priority is still 7, because
                        // setPriority receives the raw number.
                        switch (type) {
                            default:
                            case 1:
                                op = new Operand();
                                break;
                            case 2:
                                op = new Operator();
                                break;
                            case 3:
                                op = new Function();
                                break;
                            case 4:
                                op = new Constants();
                                break;
                        }
                        op.setPriority(type);
                    }
                    if (op == null) {
                        continue;
                    }
                    // Kind is set after construction on both branches, so reflected classes
                    // receive it too.
                    op.setKind(ridItem);

                    // Attribute names and setters do not line up: sign becomes the label and,
                    // further down, label becomes the title; each setter runs only when its
                    // attribute exists, so absent ones keep the operator's own defaults.
                    Node signNode = itemAttr.getNamedItem(ATTR_SIGN);
                    if (signNode != null) {
                        op.setLabel(signNode.getNodeValue());
                    }

                    // eval is stored as the alternate text.
                    Node evalNode = itemAttr.getNamedItem(ATTR_EVAL);
                    if (evalNode != null) {
                        op.setAlternateText(evalNode.getNodeValue());
                    }

                    Node cursorForwordMoveStep = itemAttr
                            .getNamedItem(ATTR_CURSOR_STEP);
                    if (cursorForwordMoveStep != null) {
                        // A non-numeric step gives an offset of 0.
                        op.setCursorOffset(StringUtils
                                .toInt(cursorForwordMoveStep
                                        .getNodeValue(), 0));
                    }

                    Node labelNode = itemAttr.getNamedItem(ATTR_LABEL);
                    if (labelNode != null) {
                        op.setTitle(labelNode.getNodeValue());
                    }

                    Node descriptionNode = itemAttr.getNamedItem(ATTR_DESCRIPTION);
                    if (descriptionNode != null) {
                        op.setDescription(descriptionNode.getNodeValue());
                    }

                    Node exampleNode = itemAttr.getNamedItem(ATTR_EXAMPLE);
                    if (exampleNode != null) {
                        op.setExample(exampleNode.getNodeValue());
                    }

                    // A span type other than 1 takes its resources from spanRID and spanHistoryRID
                    Node precedenceAttr = itemAttr
                            .getNamedItem(ATTR_SPAN_TYPE);
                    if (precedenceAttr != null) {
                        int precedence = StringUtils.toInt(
                                precedenceAttr.getNodeValue(),
                                1);

                        // spanType is stored as the operator's precedence, defaulting to 1 when it
                        // is not a number.
                        op.setPrecedence(precedence);

                        Node spanRidNode = itemAttr.getNamedItem(ATTR_SPAN_RID);

                        // Span resources are looked up only for a precedence other than 1 with a
                        // spanRID present; precedence 1, or no spanRID, leaves both span ids
                        // unset.
                        if (op.getPrecedence() != 1
                                && spanRidNode != null) {
                            String spanRid = spanRidNode.getNodeValue();
                            Node spanHistoryRidNode = itemAttr.getNamedItem(ATTR_SPAN_HISTORY_RID);
                            String spanHistoryRid = null;
                            if (spanHistoryRidNode != null) {
                                spanHistoryRid = spanHistoryRidNode.getNodeValue();
                            }
                            if (!StringUtils.isEmpty(spanRid)) {
                                // Precedence 2 resolves the names as colors, 3 as drawables, any
                                // other value resolves nothing; the history resource is looked up
                                // only when spanHistoryRID is non-empty.
                                switch (op.getPrecedence()) {
                                    case 2:
                                        op.setSpanResId(ResourceLookup.findColor(
                                                CalcTalentApp.getContext(), spanRid));
                                        if (!StringUtils.isEmpty(spanHistoryRid)) {
                                            op.setSpanHistoryResId(ResourceLookup.findColor(
                                                    CalcTalentApp.getContext(), spanHistoryRid));
                                        }
                                        break;
                                    case 3:
                                        op.setSpanResId(ResourceLookup
                                                .findDrawable(
                                                        CalcTalentApp
                                                                .getContext(),
                                                        spanRid));
                                        if (!StringUtils.isEmpty(spanHistoryRid)) {
                                            op.setSpanHistoryResId(ResourceLookup
                                                    .findDrawable(
                                                            CalcTalentApp
                                                                    .getContext(),
                                                            spanHistoryRid));
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                    }

                    // 関数の発音
                    Node soundNode = itemAttr.getNamedItem(ATTR_SOUND);
                    // The sound attribute names a raw resource that is resolved to its id; an
                    // empty value sets nothing.
                    if (soundNode != null) {
                        String soundResource = soundNode.getNodeValue();
                        if (!StringUtils.isEmpty(soundResource)) {
                            op.setSoundResId(ResourceLookup.findRaw(CalcTalentApp.getContext(), soundResource));
                        }
                    }
                    // express is copied verbatim as the operator's expression.
                    Node expressNode = itemAttr.getNamedItem(ATTR_EXPRESS);
                    if (expressNode != null) {
                        op.setExpression(expressNode.getNodeValue());
                    }

                    // Operators are added in the order their elements appear inside the cat.
                    cat.addOperator(op);
                }

                // A titled category is added even when none of its items produced an operator.
                catList.add(cat);
            }

        } catch (Exception e) {
            // Any exception, including parser setup and malformed XML, ends the whole parse;
            // categories already added stay in the returned list.
            Log.e(LOG_TAG, "Error occurred in parseXML.", e);
        } finally {
            // ストリームを閉じる
            try {
                // The stream is closed here rather than by the caller, so loadEval never reuses
                // it.
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error occurred in close inputStream.", e);
            }
        }
        return catList;
    }

    /**
     * Uses the default currency asset path.
     */
    public static List<SimpleItem> loadCurrency() {
        return loadCurrency("xml/currency.xml");
    }

    /**
     * Same pattern as loadEval: only the failure to open the asset is caught here and turned into
     * an empty list.
     */
    public static List<SimpleItem> loadCurrency(String currency) {
        List<SimpleItem> list;

        try {
            Log.v(LOG_TAG, "parseCurrency");

            AssetManager am = CalcTalentApp.getContext().getResources().getAssets();
            InputStream is = am.open(currency);

            list = parseCurrencyXml(is);
        } catch (IOException e) {
            Log.e(LOG_TAG, "parseCurrency ERROR", e);
            list = new ArrayList<SimpleItem>();
        }
        return list;
    }

    /**
     * Makes one SimpleItem per child element of each currencies element that carries both label
     * and sign, in document order.
     */
    private static List<SimpleItem> parseCurrencyXml(InputStream in) {
        Log.v(LOG_TAG, "parseCurrencyXML");

        NodeList nodeList;
        List<SimpleItem> catList = new ArrayList<SimpleItem>();

        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();

            // currencies elements are matched at any depth, and the children of every match are
            // collected into one flat list.
            nodeList = root.getElementsByTagName(TAG_CURRENCIES);

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                NodeList currList = node.getChildNodes();

                for (int j = 0; j < currList.getLength(); j++) {
                    Node currItem = currList.item(j);
                    NamedNodeMap attr = currItem.getAttributes();
                    if (attr == null) {
                        continue;
                    }

                    Node n;

                    n = attr.getNamedItem(ATTR_LABEL_2);
                    if (n == null) {
                        continue;
                    }

                    String label;
                    label = n.getNodeValue();

                    n = attr.getNamedItem(ATTR_SIGN_2);
                    // An entry without a sign attribute is skipped even when it has a label.
                    if (n == null) {
                        continue;
                    }
                    String sign = (n == null) ? "" : n.getNodeValue();

                    n = attr.getNamedItem(ATTR_ROE);
                    // A missing roe gives "0" and so a value of 0; a non-numeric roe also falls
                    // back to 0.
                    String roe = (n == null) ? "0" : n.getNodeValue();

                    SimpleItem item = new SimpleItem();

                    // The label attribute goes to the result and sign goes to the label, the same
                    // crossed mapping as in the eval parser.
                    item.setResult(label);
                    item.setLabel(sign);
                    item.setValue(StringUtils.toDouble(roe, 0));

                    catList.add(item);
                }
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Error occurred in parseXML.", e);
        } finally {
            // ストリームを閉じる
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error occurred in close inputStream.", e);
            }
        }
        return catList;
    }

    /**
     * Reads the JSON asset line by line, trims each non-empty line and joins them, then parses the
     * text as one JSONObject; trimming only strips indentation, so the JSON must not rely on line
     * breaks.
     */
    public static void syncCurrencyJson() {
        InputStream is = null;
        BufferedReader br = null;

        try {
            Context cr = CalcTalentApp.getContext();
            AssetManager am = cr.getResources().getAssets();
            is = am.open("touch/currency.json");
            is = new BufferedInputStream(is);
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String line;
            StringBuilder lines = new StringBuilder();
            JSONObject jsonObject = null;

            while (null != (line = br.readLine())) {
                try {
                    if (!StringUtils.isEmpty(line)) {
                        lines.append(line.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(LOG_TAG, "JSON parse exception.", e);
                }
            }
            Log.v(LOG_TAG, "JSON Data: " + lines.toString());
            jsonObject = new JSONObject(lines.toString());
            long lastTime = AppPreferences.getExchangeRateLastUpdateTime();
            // The update runs only when the file's lastupdatetime is strictly greater than the
            // stored time, with 0 when the field is missing; e.g. file 200 against stored 100
            // applies, while equal times skip.
            if (jsonObject.optLong("lastupdatetime", 0) > lastTime) {
                ExchangeRateSync json = new ExchangeRateSync();
                JsonBinder.bind(json, jsonObject);
                applyCurrencyUpdate(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "Parse equation exception", e);
        } finally {
            // The reader is closed first, and the stream is closed as well to cover the case where
            // opening succeeded but the reader was never created.
            try {
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "File read error.", e);
            }
        }
    }

    /**
     * The stored update time is written before the list is checked, so an empty or missing rate
     * list still advances it and blocks a later sync of the same file.
     */
    public static void applyCurrencyUpdate(ExchangeRateSync json) {
        AppPreferences.setExchangeRateLastUpdateTime(json.getLastupdatetime());
        List<ExchangeRate> list = json.getExrate();
        if (list == null || list.isEmpty()) {
            return;
        }
        // A fixed entry labelled CNY with value 1 is added or updated on every update that carries
        // rates, before the listed rates are applied.
        SimpleItem china = new SimpleItem();
        china.setExpression("China");
        china.setResult("人民币");
        china.setValue(1);
        china.setLabel("CNY");
        ExchangeRateTable.getInstance().addOrUpdate(china);
        // Each rate is converted with toCalcExchangeRate(null) and then applied in list order, so
        // a later entry for the same label overrides an earlier one.
        for (ExchangeRate item : list) {
            SimpleItem exchangeRate = item.toCalcExchangeRate(null);
            // A rate of 0 removes the currency
            if (exchangeRate.getValue() == 0) {
                ExchangeRateTable.getInstance().deleteByName(exchangeRate.getLabel());
            } else {
                ExchangeRateTable.getInstance().addOrUpdate(exchangeRate);
            }
        }
    }

    /**
     * Uses the default conversion asset path.
     */
    public static List<ItemGroup> loadConvert() {
        return loadConvert("xml/convert.xml");
    }

    /**
     * Same pattern as the other loaders: a failure to open the asset gives an empty list.
     */
    public static List<ItemGroup> loadConvert(String convert) {
        List<ItemGroup> list;

        try {
            Log.v(LOG_TAG, "parseConvert");

            AssetManager am = CalcTalentApp.getContext().getResources().getAssets();
            InputStream is = am.open(convert);

            list = parseConvertXml(is);
        } catch (IOException e) {
            Log.e(LOG_TAG, "parseConvert ERROR", e);
            list = new ArrayList<ItemGroup>();
        }
        return list;
    }

    /**
     * Builds one ItemGroup per titled cat element, turning each child element with label and sign
     * into a TreeItem; items of type 2 also get TreeItem children from their own child elements.
     */
    private static List<ItemGroup> parseConvertXml(InputStream in) {
        Log.v(LOG_TAG, "parseConvertXML");

        NodeList nodeList;
        List<ItemGroup> catList = new ArrayList<ItemGroup>();

        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();

            // The same cat tag as the eval parser is used, matched at any depth in this separate
            // document.
            nodeList = root.getElementsByTagName(TAG_CAT);

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                NamedNodeMap attr = node.getAttributes();
                Node n;

                ItemGroup group = new ItemGroup();

                n = attr.getNamedItem(ATTR_TITLE);
                if (n == null) {
                    continue;
                } else {
                    group.setTitle(n.getNodeValue());

                    n = attr.getNamedItem(ATTR_CATTYPE);
                    // cattype is stored as the group's count, 0 when absent or not a number.
                    group.setCount((n == null) ? 0 : StringUtils.toInt(n.getNodeValue(), 0));

                    NodeList itemList = node.getChildNodes();
                    List<TreeItem> tree = new ArrayList<TreeItem>();

                    for (int j = 0; j < itemList.getLength(); j++) {
                        Node item = itemList.item(j);
                        NamedNodeMap itemAttr = item.getAttributes();
                        if (itemAttr == null) {
                            continue;
                        }

                        n = itemAttr.getNamedItem(ATTR_LABEL);
                        if (n == null) {
                            continue;
                        }

                        // As in the currency parser, the label attribute goes to the result and
                        // sign goes to the label.
                        String label0 = n.getNodeValue();

                        n = itemAttr.getNamedItem(ATTR_SIGN);
                        if (n == null) {
                            continue;
                        }
                        String sign = (n == null) ? "" : n.getNodeValue();

                        n = itemAttr.getNamedItem(ATTR_VALUE);
                        String value = (n == null) ? "0" : n.getNodeValue();

                        n = itemAttr.getNamedItem(ATTR_TYPE);
                        // Item type defaults to 1, and only the value 2 triggers reading child
                        // items.
                        int type = (n == null) ? 1 : StringUtils.toInt(n.getNodeValue(), 1);

                        TreeItem parent = new TreeItem();
                        parent.setResult(label0);
                        parent.setLabel(sign);
                        // Values are scaled by 1000, e.g. value="1.5" gives 1500, while a missing
                        // or non-numeric value gives 0.
                        parent.setValue(StringUtils.toDouble(
                                value, 0) * 1000);
                        parent.setType(type);

                        tree.add(parent);

                        // Items of type 2 carry their own child items
                        if (type == 2) {
                            // Only one level of nesting is read: elements inside a child item are
                            // ignored even when that child has type 2.
                            NodeList childItemList = item.getChildNodes();
                            List<TreeItem> subTree = new ArrayList<TreeItem>();

                            for (int k = 0; k < childItemList.getLength(); k++) {
                                Node childItem = childItemList.item(k);
                                NamedNodeMap childItemAttr = childItem.getAttributes();
                                if (childItemAttr == null) {
                                    continue;
                                }

                                n = childItemAttr.getNamedItem(ATTR_LABEL);
                                if (n == null) {
                                    continue;
                                }

                                String label = n.getNodeValue();

                                n = childItemAttr.getNamedItem(ATTR_SIGN);
                                if (n == null) {
                                    continue;
                                }

                                String childSign = (n == null) ? "" : n.getNodeValue();

                                n = childItemAttr.getNamedItem(ATTR_VALUE);
                                String childValue = (n == null) ? "0" : n.getNodeValue();

                                n = childItemAttr.getNamedItem(ATTR_TYPE);
                                int childType = (n == null) ? 1 : StringUtils.toInt(n.getNodeValue(), 1);

                                // Children alone carry express and description, stored as title
                                // and name with "" when absent; parent items never get these.
                                n = childItemAttr.getNamedItem(ATTR_EXPRESS);
                                String express = (n == null) ? "" : n.getNodeValue();

                                n = childItemAttr.getNamedItem(ATTR_DESCRIPTION);
                                String desc = (n == null) ? "" : n.getNodeValue();

                                TreeItem child = new TreeItem();

                                child.setResult(label);
                                child.setLabel(childSign);
                                // Child values use the same scale of 1000 as their parent items.
                                child.setValue(StringUtils.toDouble(
                                        childValue, 0) * 1000);
                                child.setType(childType);
                                child.setTitle(express);
                                child.setName(desc);

                                subTree.add(child);
                            }
                            // setChildren is called only for type 2 parents, even when the list is
                            // empty; other items never receive it.
                            parent.setChildren(subTree);
                        }
                    }
                    // A titled group is added even if none of its children formed an item.
                    group.setItems(tree);
                    catList.add(group);
                }
            }

        } catch (Exception e) {
            // As in the other parsers, groups already added stay in the returned list after a
            // failure.
            Log.e(LOG_TAG, "Error occurred in parseXML.", e);
        } finally {
            // ストリームを閉じる
            try {
                // The stream is closed here, so loadConvert never needs to close it.
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error occurred in close inputStream.", e);
            }
        }
        return catList;
    }
}
