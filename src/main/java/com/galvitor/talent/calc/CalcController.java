/*
 * Lets a Calculator handle parenthesised sub-expressions by running one Calculator per nesting
 * level. entries is a stack of suspended outer calculators, and current is the innermost one,
 * which receives the keys. An open paren pushes current and starts a nested calculator seeded with
 * the outer tokens and input. After a close paren, the next key either discards the nested level
 * or folds it back into its parent. Equals unwinds every level, and cancel drops the whole stack.
 */
package com.galvitor.talent.calc;

import com.galvitor.talent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CalcController {

    /**
     * Suspended outer calculators with the innermost last; its size is the current nesting depth.
     */
    private List<Calculator> entries;
    private Calculator current;

    public CalcController() {
        entries = new ArrayList<>();
        current = new Calculator();
    }

    public void handleInput(String key) {
        // A close paren was just applied to the nested level, so this key decides what happens to
        // that group.
        if (CalcConstants.LABEL_CLOSE_PAREN.equals(current.getOperator())) {
            // Ignored: a second close paren while only one level is open, or a sign toggle on a
            // closed group.
            if ((CalcConstants.LABEL_CLOSE_PAREN.equals(key) && entries.size() == 1) || CalcConstants.LABEL_NEGATIVE_POSITIVE.equals(key)) {
                return;
            }

            // Editing the operand abandons the closed group and resumes the outer calculator.
            if (CalcUtils.isEditableKey(key)) {
                current = entries.remove(entries.size() - 1);
            } else {
                // A function applies to the closed group's result, which stays nested.
                if (CalcUtils.isFunctionName(key)) {
                    current.pressKey(key);
                    return;
                } else {
                    // Any other key folds the nested level into its parent: raw input, expression
                    // text, last key and flags are copied, then prev becomes current and the key
                    // is handled below.
                    Calculator prev = entries.remove(entries.size() - 1);
                    prev.appendInput(current.getRawInput());

                    String leftExpr = current.getTokens().get(current.getTokens().size() - 1);

                    if (!StringUtils.isEmpty(leftExpr)) {
                        // A space separates the left text from the group unless that text ends in
                        // an open paren.
                        if (!leftExpr.endsWith(CalcConstants.LABEL_OPEN_PAREN)) {
                            prev.appendExpression(leftExpr + " " + current.getExpressionText());
                        } else {
                            prev.appendExpression(leftExpr + current.getExpressionText());
                        }
                    } else {
                        prev.appendExpression(current.getExpressionText());
                    }

                    prev.setLastKey(current.getOperator());
                    prev.setResultShown(true);
                    prev.setReplacingInput(current.isReplacingInput());
                    current = prev;
                }
            }
        }

        if (CalcConstants.LABEL_OPEN_PAREN.equals(key)) {
            Calculator next = null;

            // keep the outer calculator and continue in a nested one
            entries.add(current);

            next = current;
            current = new Calculator();
            current.addTokens(next.getTokens());
            current.addToken(next.getExpressionText());

            current.appendInput(next.getRawInput());
            current.setReplacingInput(next.isReplacingInput());

            // With no pending operator the outer calculator is reset; otherwise "0" is appended to
            // its input.
            if (StringUtils.isEmpty(next.getOperator())) {
                next.clearAll();
            } else {
                next.appendInput("0");
            }

            current.pressKey(key);

            return;
        } else if (CalcConstants.LABEL_CLOSE_PAREN.equals(key)) {
            // A close paren with no open level is ignored.
            if (!entries.isEmpty()) {
                current.pressKey(key);
            }
            return;
        } else if (CalcConstants.LABEL_EQUAL.equals(key) && !entries.isEmpty()) {
            // Each level is evaluated first and then hands its raw input and replacing flag to its
            // parent; the outermost gets = last.
            while(!entries.isEmpty()) {
                Calculator prev = entries.remove(entries.size() - 1);

                current.pressKey(key);
                prev.appendInput(current.getRawInput());
                prev.setReplacingInput(current.isReplacingInput());
                current = prev;
            }
            current.pressKey(key);

            return;
        } else if (CalcConstants.LABEL_CANCEL.equals(key)) {
            // Cancel discards every nesting level before clearing the current calculator.
            entries.clear();
            current.pressKey(key);

            return;
        }

        current.pressKey(key);
    }

    public Calculator getCurrent() {
        return current;
    }
}
