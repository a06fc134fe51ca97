/*
 * Reusable title bar: the constructor inflates a fixed layout and applies XML attributes for the
 * title, the left, right and second right buttons and texts, their colors, backgrounds and
 * visibility, then wires clicks on the three button containers. The setters change the same parts
 * later. Left clicks go to a TopBarClickListener if one is set, otherwise they close the hosting
 * Activity; right and second right clicks go first to their own listener and then to the general
 * one.
 */
package com.prinetix.gk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.utils.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Description : 自定义通用的顶部标题栏
 */
public class TopBar extends AutoRelativeLayout implements View.OnClickListener {

    private ImageButton leftImageButton, rightImageButton, right2ImageButton;
    private TextView titleText, littleTitleText, leftTextView, rightTextView,
            right2TextView;
    private AutoRelativeLayout contentLayout;
    /**
     * Kept for hiding the keyboard and finishing the Activity on a left click.
     */
    private Context context;
    /**
     * These initializers run after the super constructor but before initAttrs, so the empty
     * strings are in place when initAttrs reads rightText and right2Text.
     */
    String title = "", leftText = "", rightText = "", right2Text = "";
    private TopBarClickListener clickListener;
    private RightClickListener rightClickListener;
    private Right2ClickListener right2ClickListener;
    private View lineView;

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so every instance is configured from its attributes,
        // which are null when the bar is built in code.
        initAttrs(context,attrs,defStyleAttr);
    }

    public TopBar(Context context) {
        this(context, null);

    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById calls below reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this, true);
        // Every read below happens before the recycle at the end of this method; the array must
        // not be read after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar, defStyleAttr, 0);

        titleText = (TextView) findViewById(R.id.text_title);
        littleTitleText = (TextView) findViewById(R.id.text_little_title);
        title = typedArray.getString(R.styleable.TopBar_topBarTitle);
        setTitle(title);
        // Colors that are not set default to the white color resource.
        int titleColor = typedArray.getColor(R.styleable.TopBar_topBarTitleColor, context.getResources().getColor(R.color.white));
        setTitleTextColor(titleColor);

        leftTextView = (TextView) findViewById(R.id.leftText);
        int leftTextColor = typedArray.getColor(R.styleable.TopBar_topBarLeftTextColor, context.getResources().getColor(R.color.white));
        leftTextView.setTextColor(leftTextColor);
        leftText = typedArray.getString(R.styleable.TopBar_topBarLeftText);
        setLeftText(leftText);


        leftImageButton = (ImageButton) findViewById(R.id.imgBtn_left);
        // A missing attribute gives 0, and setImageButtonLeftSrc then uses the hsy_rm_fh drawable.
        int leftImgSrcId = typedArray.getResourceId(R.styleable.TopBar_topBarLeftSrc, 0);
        setImageButtonLeftSrc(leftImgSrcId);
        rightTextView = (TextView) findViewById(R.id.rightText);
        // rightText is still the empty string here, so the attribute value is the one taken.
        rightText = (TextUtils.isEmpty(rightText))
                ? typedArray.getString(R.styleable.TopBar_topBarRightText)
                : rightText;
        setRightText(rightText);

        this.rightImageButton = (ImageButton) findViewById(R.id.imgBtn_right);
        int rightImgSrcId = typedArray.getResourceId(R.styleable.TopBar_topBarRightSrc, 0);
        // Only a positive id shows the button; the visibility attribute applied further down can
        // still override it.
        setImageButtonRightSrc(rightImgSrcId);

        right2TextView = (TextView) findViewById(R.id.right2Text);
        right2Text = (TextUtils.isEmpty(right2Text))
                ? typedArray.getString(R.styleable.TopBar_topBarRight2Text)
                : right2Text;
        setRight2Text(right2Text);


        right2ImageButton = (ImageButton) findViewById(R.id.imgBtn_right2);
        int right2ImgSrcId = typedArray.getResourceId(R.styleable.TopBar_topBarRight2Src, 0);
        setImageButtonRight2Src(right2ImgSrcId);
        // Visibility values go straight to setVisibility, so the attributes must hold
        // View.VISIBLE, INVISIBLE or GONE values.
        int leftVisibility = typedArray.getInt(R.styleable.TopBar_topBarLeftVisibility, View.VISIBLE);
        setImageButtonLeftVisibility(leftVisibility);
        int rightVisibility = typedArray.getInt(R.styleable.TopBar_topBarRightVisibility, View.VISIBLE);
        setImageButtonRightVisibility(rightVisibility);
        // Unlike the other two buttons, the second right button defaults to GONE, so setting
        // topBarRight2Src alone leaves it hidden: its source setter makes it visible, then this
        // line hides it again.
        int right2Visibility = typedArray.getInt(R.styleable.TopBar_topBarRight2Visibility, View.GONE);
        setImageButtonRight2Visibility(right2Visibility);
        int rightTextColor = typedArray.getColor(R.styleable.TopBar_topBarRightTextColor, context.getResources().getColor(R.color.white));
        setRightTextColor(rightTextColor);
        int right2TextColor = typedArray.getColor(R.styleable.TopBar_topBarRight2TextColor, context.getResources().getColor(R.color.white));
        setRight2TextColor(right2TextColor);
        // A missing background gives 0, and setBackgroundResource(0) removes any background from
        // the text.
        int rightTextBackground = typedArray.getResourceId(R.styleable.TopBar_topBarRightTextBackground, 0);
        setRightTextBackground(rightTextBackground);
        int right2TextBackground = typedArray.getResourceId(R.styleable.TopBar_topBarRight2TextBackground, 0);
        setRight2TextBackground(right2TextBackground);
        typedArray.recycle();

        // Clicks are taken on the containers around the buttons, so onClick switches on these
        // container ids.
        findViewById(R.id.line_left).setOnClickListener(this);
        findViewById(R.id.line_right).setOnClickListener(this);
        findViewById(R.id.line_right2).setOnClickListener(this);

        contentLayout = (AutoRelativeLayout) findViewById(R.id.arl_content);
    }


    public void setTitle(String title) {
        this.title = title;
        titleText.setText(this.title);
    }

    /**
     * Reads the displayed text, not the title field.
     */
    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Only shown, not stored in a field.
     */
    public void setLittleTitle(String littleTitle) {

        littleTitleText.setText(littleTitle);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        leftTextView.setText(this.leftText);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightTextView.setText(this.rightText);
    }

    public void setRight2Text(String right2Text) {
        this.right2Text = right2Text;
        right2TextView.setText(this.right2Text);
    }

    public void setImageButtonLeftSrc(int id) {
        // Ids of 0 or below fall back to the hsy_rm_fh drawable, so the left button always has an
        // image.
        leftImageButton.setImageResource(id > 0 ? id : R.drawable.hsy_rm_fh);
    }

    public void setImageButtonRightSrc(int id) {
        // Ids of 0 or below change nothing: the current image and visibility stay as they are.
        if (id > 0) {
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setImageResource(id);
        }
    }

    public void setImageButtonRight2Src(int id) {
        if (id > 0) {
            right2ImageButton.setVisibility(View.VISIBLE);
            right2ImageButton.setImageResource(id);
        }

    }

    public void setImageButtonLeftVisibility(int visible) {
        leftImageButton.setVisibility(visible);
    }

    public void setImageButtonRightVisibility(int visible) {
        rightImageButton.setVisibility(visible);
    }

    public void setImageButtonRight2Visibility(int visible) {
        right2ImageButton.setVisibility(visible);
    }

    public void setRightTextVisibility(int visible) {
        rightTextView.setVisibility(visible);
    }

    public void setRight2TextVisibility(int visible) {
        right2TextView.setVisibility(visible);
    }

    public void setRightTextColor(int textColor) {
        rightTextView.setTextColor(textColor);
    }

    public void setRight2TextColor(int textColor) {
        right2TextView.setTextColor(textColor);
    }

    public void setRightTextBackground(int id) {
        rightTextView.setBackgroundResource(id);
    }

    public void setRight2TextBackground(int id) {
        right2TextView.setBackgroundResource(id);
    }

    public void setViewLineVisibility(int visible) {
        // 标题栏布局中没有分隔线，lineView 为空时不做处理
        if (lineView != null) {
            lineView.setVisibility(visible);
        }
    }

    /**
     * Sets the background of the inner content layout rather than of the bar itself.
     */
    public void setTopBarBg(int resId) {
        contentLayout.setBackgroundResource(resId);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.line_left:
                // A general listener takes over the left click entirely; the default close action
                // runs only without one.
                if (clickListener != null) {
                    clickListener.onLeftClick(v);

                }
                else {
                    // Without a listener, clicks on the left container do nothing while the left
                    // button is not visible.
                    if (leftImageButton.getVisibility() == View.VISIBLE) {
                        CommonUtils.hideKeyboard(context, this);
                        // Only an Activity context is finished; a wrapped context that is not
                        // itself an Activity leaves the screen open.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }
                break;
            case R.id.line_right:
                // Unlike the left side, both listeners run here, the specific one first.
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v);
                }
                if (clickListener != null) {
                    clickListener.onRightClick(v);
                }
                break;
            case R.id.line_right2:
                if (right2ClickListener != null) {
                    right2ClickListener.onRight2Click(v);
                }
                if (clickListener != null) {
                    clickListener.onRight2Click(v);
                }
                break;

            default:
                break;
        }

    }

    public void setTopBarButtonClickListener(TopBarClickListener topBarClickListener) {

        // Setting this listener also replaces the default left click behaviour of closing the
        // Activity.
        this.clickListener = topBarClickListener;
    }

    public void setTopBarRightButtonClickListener(RightClickListener listener) {

        this.rightClickListener = listener;
    }

    public void setTopBarRight2ButtonClickListener(Right2ClickListener listener) {

        this.right2ClickListener = listener;
    }


    public interface TopBarClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);

        void onRight2Click(View view);
    }

    public interface RightClickListener {


        void onRightClick(View view);
    }

    public interface Right2ClickListener {


        void onRight2Click(View view);
    }


}
