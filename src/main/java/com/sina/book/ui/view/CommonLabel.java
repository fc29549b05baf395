/*
 * A list-row view that inflates one of several row layouts, chosen by an attribute, and fills its
 * left icon, center text and right-side widgets from styled attributes. Only the two-argument
 * constructor inflates anything; the other two leave every child field null. Which right-side
 * fields exist depends on the chosen variant. Each fluent setter dereferences one of them, so a
 * setter may only be used with a variant that fills its field.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;

public class CommonLabel extends LinearLayout {
    ImageView leftIcon;
    TextView centerText;
    ImageView rightIcon;
    TextView rightText;
    Button rightButton;
    TextView centerRightTop;
    TextView centerRightBottom;
    //后面是设置一下rightendview让他可以设置没有visible
    View rightEndView;
    SwitchCompat switchEnd;

    //右中的tv
    TextView centerRightText;

    public CommonLabel(Context context) {
        super(context, null);
    }


    public CommonLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonLabel);

        int leftIconId = typedArray.getResourceId(2, R.drawable.icon_favicon);
        String centerText = typedArray.getString(5);
        // Colors are read as raw ints with a default of 0, which is a fully transparent color.
        int centerTextColor = typedArray.getInt(4, 0);
        boolean leftIconVisible = typedArray.getBoolean(3, true);


        boolean rightVisible = typedArray.getBoolean(0, true);
        String rightText = typedArray.getString(7);
        int rightTextColor = typedArray.getInt(6, 0);
        int rightIcId = typedArray.getResourceId(1, R.drawable.icon_arrow_right);
        // Variants: 0 is text plus icon at the end, 1 a button with two stacked center-right
        // texts, 2 and 5 a switch, 3 an icon at the end, and 4 and 6 an icon with a center-right
        // text. Any other value inflates nothing.
        switch (typedArray.getInt(8, 0)) {

            case 0:
                inflater.inflate(R.layout.label_ivstart_tvend, this, true);
                this.rightText = (TextView) findViewById(R.id.label_tv_right);
                this.rightText.setText(rightText);
                this.rightText.setTextColor(rightTextColor);
                rightIcon = (ImageView) findViewById(R.id.label_iv_right);
                rightIcon.setImageResource(rightIcId);
                // Hidden right-side parts use INVISIBLE, so they still take their space; the left
                // icon uses GONE instead.
                if (rightVisible) {
                    this.rightText.setVisibility(VISIBLE);
                } else {
                    this.rightText.setVisibility(INVISIBLE);
                }
                rightEndView = this.rightText;
                break;
            case 3:
                inflater.inflate(R.layout.label_ivstart_ivend, this, true);
                rightIcon = (ImageView) findViewById(R.id.label_iv_right);
                rightIcon.setImageResource(rightIcId);
                if (rightVisible) {
                    rightIcon.setVisibility(VISIBLE);
                } else {
                    rightIcon.setVisibility(INVISIBLE);
                }
                rightEndView = rightIcon;
                break;
            case 1:
                inflater.inflate(R.layout.label_ivstart_btend, this, true);
                rightButton = (Button) findViewById(R.id.label_bt_right);
                centerRightTop = (TextView) findViewById(R.id.label_tv_center_right_top);
                centerRightBottom = (TextView) findViewById(R.id.label_tv_center_right_bottom);

                if (rightVisible) {
                    centerRightTop.setVisibility(VISIBLE);
                    centerRightBottom.setVisibility(VISIBLE);
                    rightButton.setVisibility(VISIBLE);
                } else {
                    centerRightTop.setVisibility(INVISIBLE);
                    centerRightBottom.setVisibility(INVISIBLE);
                    rightButton.setVisibility(INVISIBLE);
                }
                rightEndView = rightButton;
                break;
            case 2:
                inflater.inflate(R.layout.label_tvstart_switchbtend, this, true);
                // The switch variants apply none of the right visibility, right text or right icon
                // attributes.
                switchEnd = (SwitchCompat) findViewById(R.id.label_sc_right);
                rightEndView = switchEnd;
                break;
            case 5:
                inflater.inflate(R.layout.label_tvstart_switchbtend_bigiv, this, true);
                switchEnd = (SwitchCompat) findViewById(R.id.label_sc_right);
                rightEndView = switchEnd;
                break;
            case 4:
                inflater.inflate(R.layout.label_ivstart_ivend_doubletx, this, true);
                rightIcon = (ImageView) findViewById(R.id.label_iv_right);
                rightIcon.setImageResource(rightIcId);
                if (rightVisible) {
                    rightIcon.setVisibility(VISIBLE);
                } else {
                    rightIcon.setVisibility(INVISIBLE);
                }
                // Variants 4 and 6 leave rightEndView null, so setRightVisible cannot be used with
                // them.
                centerRightText = (TextView) findViewById(R.id.label_tv_center_right);
                break;
            case 6:
                inflater.inflate(R.layout.label_ivstart_ivend_doubletx_sub, this, true);
                rightIcon = (ImageView) findViewById(R.id.label_iv_right);
                rightIcon.setImageResource(rightIcId);
                if (rightVisible) {
                    rightIcon.setVisibility(VISIBLE);
                } else {
                    rightIcon.setVisibility(INVISIBLE);
                }
                centerRightText = (TextView) findViewById(R.id.label_tv_center_right);
                break;
            default:
                break;
        }


        // These lookups happen after the switch, so every variant layout must contain
        // label_iv_left and label_tv_center; with an unknown variant nothing is inflated and they
        // return null.
        leftIcon = (ImageView) findViewById(R.id.label_iv_left);
        leftIcon.setImageResource(leftIconId);
        if (leftIconVisible) {
            leftIcon.setVisibility(VISIBLE);
        } else {
            leftIcon.setVisibility(GONE);
        }

        this.centerText = (TextView) findViewById(R.id.label_tv_center);
        this.centerText.setText(centerText);
        this.centerText.setTextColor(centerTextColor);


        typedArray.recycle();
    }



    public CommonLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes a color resource id and resolves it here, unlike the raw color ints read from
     * attributes.
     */
    public CommonLabel setLabelColor(@ColorRes int color) {
        centerText.setTextColor(getResources().getColor(color));
        return this;
    }

    /**
     * rightIcon exists only for variants 0, 3, 4 and 6.
     */
    public CommonLabel setRightIcon(@DrawableRes int iconRes) {
        rightIcon.setImageResource(iconRes);
        return this;
    }


    /**
     * Only variant 0 fills rightText.
     */
    public CommonLabel setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    /**
     * Only variant 1 has the button.
     */
    public CommonLabel setActionListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Toggles the two center-right texts when they exist (variant 1) and also rightEndView, using
     * INVISIBLE as the constructor does.
     */
    public CommonLabel setRightVisible(boolean visible) {
        if (visible) {
            if (centerRightTop != null) {
                centerRightTop.setVisibility(VISIBLE);
            }
            if (centerRightBottom != null) {
                centerRightBottom.setVisibility(VISIBLE);
            }
            rightEndView.setVisibility(VISIBLE);
        } else {
            if (centerRightTop != null) {
                centerRightTop.setVisibility(INVISIBLE);
            }
            if (centerRightBottom != null) {
                centerRightBottom.setVisibility(INVISIBLE);
            }
            rightEndView.setVisibility(INVISIBLE);
        }
        return this;
    }

    /**
     * This method and the two switch methods below need variant 2 or 5.
     */
    public CommonLabel setSwitchChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchEnd.setOnCheckedChangeListener(listener);
        return this;
    }

    public CommonLabel setSwitchClickListener(OnClickListener listener) {
        switchEnd.setOnClickListener(listener);
        return this;
    }

    public CommonLabel setSwitchChecked(boolean checked) {
        switchEnd.setChecked(checked);
        return this;
    }

    public SwitchCompat getSwitchbtEnd() {
        return switchEnd;
    }

    /**
     * Needs variant 4 or 6; rightTextColor is a color resource id.
     */
    public CommonLabel setCenterRightText(String rightText, int rightTextColor) {
        centerRightText.setText(rightText);
        centerRightText.setTextColor(getResources().getColor(rightTextColor));
        return this;
    }

    public CommonLabel setCenterRightVisibility(int visibility) {
        centerRightText.setVisibility(visibility);
        return this;
    }
}
