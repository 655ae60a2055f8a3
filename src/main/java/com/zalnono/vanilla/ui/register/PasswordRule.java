/*
 * Keeps an ordered list of level and regex pairs. evaluatePassword returns the level of the first
 * rule whose regex matches the whole text, and NON_COMPLY otherwise, so the order of addRule calls
 * sets the priority.
 */
package com.zalnono.vanilla.ui.register;

import java.util.ArrayList;

public class PasswordRule {

    protected RuleList ruleList;
    public PasswordRule(){
        ruleList = new RuleList();
    }

    protected class RuleList extends ArrayList<Rule>{

        public PasswordLevel checkRule(String text){

            for(Rule rule: this){
                // String.matches needs the entire text to match. For example, with rules STRONG
                // then WEAK, a text that matches both yields STRONG. A null text throws.
                if(text.matches(rule.regex)){
                    return rule.level;
                }
            }
            // This is also the result when no rule has been added.
            return PasswordLevel.NON_COMPLY;
        }

        public void addRule(PasswordLevel level, String regex) {
            add(new Rule(level, regex));
        }
    }

    protected class Rule{
        public PasswordLevel level;
        public String regex;

        public Rule(PasswordLevel level, String regex){
            this.level = level;
            this.regex = regex;
        }
    }

    public enum PasswordLevel{
        NON_COMPLY,
        WEAK,
        MEDIUM,
        STRONG
    }

    //---------------------------------------------------------//
    public void addRule(PasswordLevel level, String regex){
        ruleList.addRule(level, regex);
    }

    public PasswordLevel evaluatePassword(String text){
        return ruleList.checkRule(text);
    }
}
