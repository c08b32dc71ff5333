/*
 * Named regular-expression rule holding a label and the pattern text as given, with no compilation
 * or validation.
 */
package com.ad.model.bean.ad;

public class MatchRule {
    public String name;//匹配规则名
    public String rule;//匹配规则正则

    public MatchRule() {
    }

    public String getName() {
        return name;
    }

    public String getRule() {
        return rule;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
