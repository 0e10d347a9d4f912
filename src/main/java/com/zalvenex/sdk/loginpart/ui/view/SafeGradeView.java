/*
 * Password-strength indicator. It sorts each character of a password into one of four classes
 * (digit, ASCII lowercase, ASCII uppercase, anything else) and counts how many distinct classes
 * occur. That count maps to low, medium or high, shown as a label plus one, three or five visible
 * colored bars. The label's left margin moves with the level so the label sits after the last
 * visible bar. The constructors must run InitViews before showSafeGrade, because it fills the view
 * fields.
 */
package com.zalvenex.sdk.loginpart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 安全等级指示图
 */
public class SafeGradeView extends RelativeLayout {

    public SafeGradeView(Context context) {
        super(context);
        InitViews(null);
    }

    public SafeGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitViews(attrs);
    }

    /**
     * The layout is inflated with this view as root, so its children attach here and the lookups
     * below find them.
     */
    private void InitViews(AttributeSet attrs) {
        View view = inflate(
                getContext(),
                IdentifierUtil
                        .getLayoutId("robust_safe_grade_view_layout"), this);
        mText = (TextView) view
                .findViewById(IdentifierUtil.getId("robust_safe_grade_text"));
        mGradeRedView = view
                .findViewById(IdentifierUtil.getId("robust_safe_grade_red"));
        mGradeOrangeView = view
                .findViewById(IdentifierUtil
                        .getId("robust_safe_grade_orange"));
        mGradeYellowView = view
                .findViewById(IdentifierUtil
                        .getId("robust_safe_grade_yellow"));
        mGradePaleGreenView = view
                .findViewById(IdentifierUtil
                        .getId("robust_safe_grade_palegreen"));
        mGradeGreenView = view
                .findViewById(IdentifierUtil
                        .getId("robust_safe_grade_green"));
    }

    /**
     * 显示安全等级图
     *
     * @param password 要判断的密码。
     */
    public boolean showSafeGrade(String password) {
        // strength is a bit set with one flag per character class.
        int strength = 0;
        // An empty password leaves strength at 0, which gives level 0, the low grade, and a false
        // result. A null password throws here.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // The checks run in order and each match skips the rest. Character.isDigit also
            // accepts non-ASCII decimal digits, but the letter checks are ASCII-only, so a letter
            // such as 'é' counts as a symbol.
            if (this.isDigit(c)) {
                strength = strength | DIGIT_FLAG;
                continue;
            }
            if (this.isLowercase(c)) {
                strength = strength | LOWERCASE_FLAG;
                continue;
            }
            if (this.isMajuscule(c)) {
                strength = strength | MAJUSCULE_FLAG;
                continue;
            }
            // Any character not caught above, including a space, sets SYMBOL_FLAG.
            strength = strength | SYMBOL_FLAG;
        }
        // Each flag is a distinct bit, so repeats of one class add nothing. For example, "abc123"
        // sets LOWERCASE_FLAG and DIGIT_FLAG, giving level 2.
        int level = 0;
        // Bits 0 to 3 hold the four flags, so this counts the distinct classes present, from 0 to
        // 4.
        for (int i = 0; i < 4; i++) {
            level += (strength >> i) & 1;
        }
        // The label's existing params are changed in place and then set back so the new margin
        // takes effect.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mText
                .getLayoutParams();
        // The label's left margin is margin_8 plus n times safe_grade_view_width, with n of 0, 1
        // or 2 for low, medium or high. For example, "Abc1!" covers all four classes, reaches
        // level 4 and shows every bar.
        switch (level) {
            case 0:
            case 1:
                mText.setText("低");
                layoutParams.leftMargin = (int) getResources().getDimension(
                        IdentifierUtil.getDimensId("margin_8"));
                mText.setLayoutParams(layoutParams);
                mGradeRedView.setVisibility(View.VISIBLE);
                mGradeOrangeView.setVisibility(View.GONE);
                mGradeYellowView.setVisibility(View.GONE);
                mGradePaleGreenView.setVisibility(View.GONE);
                mGradeGreenView.setVisibility(View.GONE);
                break;
            // Medium shows red, orange and yellow, and moves the label one bar width to the right.
            case 2:
                mText.setText("中");
                layoutParams
                        .leftMargin = (int) (getResources()
                        .getDimension(
                                IdentifierUtil
                                        .getDimensId("safe_grade_view_width")) * 1.0f + getResources()
                        .getDimension(IdentifierUtil.getDimensId("margin_8")));
                mText.setLayoutParams(layoutParams);
                mGradeRedView.setVisibility(View.VISIBLE);
                mGradeOrangeView.setVisibility(View.VISIBLE);
                mGradeYellowView.setVisibility(View.VISIBLE);
                mGradePaleGreenView.setVisibility(View.GONE);
                mGradeGreenView.setVisibility(View.GONE);
                break;
            // Levels 3 and 4 both count as high and show all five bars.
            case 3:
            case 4:
                mText.setText("高");
                layoutParams
                        .leftMargin = (int) (getResources()
                        .getDimension(
                                IdentifierUtil
                                        .getDimensId("safe_grade_view_width")) * 2.0f + getResources()
                        .getDimension(IdentifierUtil.getDimensId("margin_8")));
                mText.setLayoutParams(layoutParams);
                mGradeRedView.setVisibility(View.VISIBLE);
                mGradeOrangeView.setVisibility(View.VISIBLE);
                mGradeYellowView.setVisibility(View.VISIBLE);
                mGradePaleGreenView.setVisibility(View.VISIBLE);
                mGradeGreenView.setVisibility(View.VISIBLE);
                break;
        }
        // Level 2 or more returns true: "abc123" gives true, while "abcdef" gives level 1 and
        // false.
        return level >= 2 ? true : false;
    }

    /**
     * 是否是数字
     */
    private boolean isDigit(char c) {
        return Character.isDigit(c);
    }

    /**
     * 是否是小写字母
     */
    private boolean isLowercase(char c) {
        return (c >= 'a' && c <= 'z');
    }

    /**
     * 是否是大写字母
     */
    private boolean isMajuscule(char c) {
        return (c >= 'A' && c <= 'Z');
    }

    private TextView mText;
    private View mGradeRedView;
    private View mGradeOrangeView;
    private View mGradeYellowView;
    private View mGradePaleGreenView;
    private View mGradeGreenView;

    /**
     * The four flags are the distinct bits 1, 2, 4 and 8, so OR-ing the same class twice changes
     * nothing.
     */
    private final int DIGIT_FLAG = 1;
    private final int SYMBOL_FLAG = DIGIT_FLAG << 1;
    private final int MAJUSCULE_FLAG = DIGIT_FLAG << 2;
    private final int LOWERCASE_FLAG = DIGIT_FLAG << 3;
}
