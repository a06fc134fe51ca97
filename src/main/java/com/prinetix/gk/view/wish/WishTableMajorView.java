/*
 * Numbered major row for a wish table. bind sets the index label, shows either a selection
 * background or a play/pause icon chosen by item.status, and fills the major name, falling back to
 * gray placeholder text when the name is empty.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.net.WishTableMajorItem;

public class WishTableMajorView extends LinearLayout {

	private View bgView;
	private TextView indexView;
	private ImageView playIcon;
	private TextView majorView;

	public WishTableMajorView(Context context) {
		super(context);
		initView();
	}

	public WishTableMajorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WishTableMajorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.wish_table_major_view, this);
		indexView = (TextView) this.findViewById(R.id.tv_index);
		playIcon = (ImageView) this.findViewById(R.id.iv_play);
		majorView = (TextView) this.findViewById(R.id.tv_major);
		bgView = this.findViewById(R.id.view_bg);
	}

	public void bind(WishTableMajorItem item, int index, boolean playSelect, boolean majorsEmpty) {
		// Display numbers start at 1, so index 2 shows as 3 followed by the separator.
		int number = index + 1;
		if(playSelect) {
			playIcon.setVisibility(GONE);
			bgView.setVisibility(VISIBLE);
		} else {
			playIcon.setVisibility(VISIBLE);
			// Status 2 shows the pause icon; any other status shows the play icon.
			if(item.status == 2) {
				playIcon.setImageResource(R.drawable.ic_wish_pause);
			} else {
				playIcon.setImageResource(R.drawable.ic_wish_play);
			}
			// INVISIBLE keeps the background's space in the row, unlike the GONE used for the
			// icon.
			bgView.setVisibility(INVISIBLE);
		}
		majorView.setText(item.name);
		indexView.setText(number + "、");

		// no major name: show placeholder text
		if(TextUtils.isEmpty(item.name)) {
			// An empty name hides the icon in both modes and overrides the branch above.
			playIcon.setVisibility(GONE);
			if(playSelect) {
				// In selection mode the slot gets a numbered placeholder; for example, index 0
				// gives number 1.
				majorView.setText("专业" + number);
				majorView.setTextColor(Color.parseColor("#999999"));
			} else {
				// Outside selection mode, the fixed message appears only when majorsEmpty is true;
				// otherwise the slot is blank.
				if(majorsEmpty) {
					majorView.setText("没有合适推荐");
				} else {
					majorView.setText("");
				}
				majorView.setTextColor(Color.parseColor("#999999"));
			}
		} else {
			majorView.setText(item.name);
			majorView.setTextColor(Color.parseColor("#333333"));
		}
	}
}
