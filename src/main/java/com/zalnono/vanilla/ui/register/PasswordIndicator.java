/*
 * Holds a PasswordRule, the last evaluated password level, and a map from each level to four
 * drawable ids, one for each bar in a LinearLayout. setPasswordLevel(String) asks the rule for a
 * level. applyIndicatorView finds the four bar ImageViews on first use and sets a drawable on
 * each. A subclass is expected to set the rule and fill viewMap in its constructor.
 */
package com.zalnono.vanilla.ui.register;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnono.vanilla.R;

import java.util.HashMap;

public class PasswordIndicator {


    /**
     * Filled by subclasses. Because it is keyed by level, adding the same level twice keeps only
     * the later entry.
     */
    protected IndicatorViewMap viewMap = new IndicatorViewMap();
    protected LinearLayout layout;
    protected ImageView bar1;
    protected ImageView bar2;
    protected ImageView bar3;
    protected ImageView bar4;
    protected PasswordRule passwordRule;
    //validation result, defaults to non compliant
    protected PasswordRule.PasswordLevel passwordLevel = PasswordRule.PasswordLevel.NON_COMPLY;

    public PasswordIndicator(){
    }

    public PasswordIndicator(LinearLayout layout){
        this.layout = layout;
    }

    public void attachLayout(LinearLayout layout){
        this.layout = layout;
        // Clearing the cached bars makes the next applyIndicatorView look them up again in the new
        // layout.
        bar1 = null;
        bar2 = null;
        bar3 = null;
        bar4 = null;
    }

    protected void applyIndicatorView(IndicatorView indicatorView){
        
        // bar1 stands in for all four bars. layout must be set before this call, and it must
        // contain all four ids, or findViewById returns null and setImageDrawable throws.
        if(bar1 == null){
            bar1 = layout.findViewById(R.id.password_indicator_1);
            bar2 = layout.findViewById(R.id.password_indicator_2);
            bar3 = layout.findViewById(R.id.password_indicator_3);
            bar4 = layout.findViewById(R.id.password_indicator_4);
        }
        
        bar1.setImageDrawable(layout.getResources().getDrawable(indicatorView.drawableResId1));
        bar2.setImageDrawable(layout.getResources().getDrawable(indicatorView.drawableResId2));
        bar3.setImageDrawable(layout.getResources().getDrawable(indicatorView.drawableResId3));
        bar4.setImageDrawable(layout.getResources().getDrawable(indicatorView.drawableResId4));
    }

    protected class IndicatorViewMap extends HashMap<PasswordRule.PasswordLevel, IndicatorView>{

        public void addViewMap(PasswordRule.PasswordLevel level, int drawableResId1, int drawableResId2, int drawableResId3, int drawableResId4){
            put(level, new IndicatorView(drawableResId1, drawableResId2, drawableResId3, drawableResId4));
        }
    }

    protected class IndicatorView{

        int drawableResId1, drawableResId2, drawableResId3, drawableResId4;

        public IndicatorView(int drawableResId1, int drawableResId2, int drawableResId3, int drawableResId4){
            this.drawableResId1 = drawableResId1;
            this.drawableResId2 = drawableResId2;
            this.drawableResId3 = drawableResId3;
            this.drawableResId4 = drawableResId4;
        }
    }

    public void setRule(PasswordRule passwordRule){
        this.passwordRule = passwordRule;
    }

    public void setPasswordLevel(PasswordRule.PasswordLevel passwordLevel){
        this.passwordLevel = passwordLevel;
    }

    public void setPasswordLevel(String text){
        // setRule must have been called first, because a null passwordRule throws here.
        setPasswordLevel(passwordRule.evaluatePassword(text));
    }

    public boolean isPasswordComplying(){
        // Every level except NON_COMPLY counts as complying, WEAK included.
        return (passwordLevel != PasswordRule.PasswordLevel.NON_COMPLY);
    }
}
